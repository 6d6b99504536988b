package com.gardeto.nj.shop.health

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.gardeto.nj.shop.health.ui.activity.AddHealthRecordActivity
import com.gardeto.nj.shop.health.ui.fragment.HealthLogFragment
import com.norvovia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HealthRecordTest {
    @Test
    fun emptyFormIsRefusedAndASavedRecordIsListedThenDeleted() {
        val form = Robolectric.buildActivity(AddHealthRecordActivity::class.java).setup().get()
        // With every field empty, the save is refused with a toast and the form stays open.
        form.binding.tvSave.performClick()
        assertEquals("请至少输入一项健康数据", ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)

        // One value is enough to save, and the form then finishes.
        form.binding.etSystolic.setText("131")
        form.binding.tvSave.performClick()
        assertTrue(form.isFinishing)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val log = HealthLogFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, log).commitNow()
        val list = log.binding.recyclerView
        // A RecyclerView creates no rows until it is measured and laid out, and 1080×1920 gives it
        // a phone-sized frame.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("131", row.findViewById<TextView>(R.id.tvSystolic)!!.text.toString())

        // Deleting the only row leaves the list empty.
        row.findViewById<android.view.View>(R.id.ivDelete)!!.performClick()
        assertEquals(0, (list as RecyclerView).adapter!!.itemCount)
    }
}
