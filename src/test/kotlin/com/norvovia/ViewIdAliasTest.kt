package com.norvovia

import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.norvovia.databinding.ActivitySplashBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewIdAliasTest {
    @Test
    fun rIdNamesTheCommittedViewIds() {
        val binding = ActivitySplashBinding.inflate(LayoutInflater.from(ApplicationProvider.getApplicationContext()))
        assertSame(binding.adsFl, binding.root.findViewById<View>(R.id.adsFl))
        assertEquals(com.vellevik.lib_base.R.id_2.tvContent, com.vellevik.lib_base.R.id.tvContent)
    }
}
