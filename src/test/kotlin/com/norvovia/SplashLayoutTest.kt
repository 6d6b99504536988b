package com.norvovia

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.norvovia.databinding.ActivitySplashBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashLayoutTest {
    @Test
    fun splashBindingFindsItsViewsByTheCommittedIds() {
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())
        val binding = ActivitySplashBinding.inflate(inflater)
        assertSame(binding.root, binding.rootContainer)
        assertEquals(R.ViewIds.adsFl, binding.adsFl.id)
    }
}
