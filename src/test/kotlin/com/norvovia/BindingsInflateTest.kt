package com.norvovia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.allViews
import androidx.viewbinding.ViewBinding
import java.io.File
import java.lang.reflect.Modifier
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    @Test
    fun everyCompiledBindingInflatesItsLayout() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup because the layouts' views resolve theme attributes when
        // they are inflated.
        controller.get().setTheme(R.style.Theme_CustomApp)
        val activity = controller.setup().get()
        val inflater = LayoutInflater.from(activity)
        // Every generated binding is found on disk. For example, a/databinding/XBinding.class
        // under the root gives the class name a.databinding.XBinding.
        val root = File("target/classes")
        val names = root.walk().filter { it.parentFile.name == "databinding" && it.name.endsWith("Binding.class") }
            .map { it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }.sorted().toList()
        var inflated = 0
        for (name in names) {
            val cls = Class.forName(name)
            // Skips classes that are not bindings, and abstract bases, which cannot be inflated.
            if (!ViewBinding::class.java.isAssignableFrom(cls) || Modifier.isAbstract(cls.modifiers)) continue
            val parent = FrameLayout(activity)
            // Prefers the three-argument inflate with attachToParent false. Merge layouts have
            // only the two-argument form, which attaches to the parent.
            val binding = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }?.invoke(null, inflater, parent, false)
                ?: cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
            assertTrue(name, (binding as ViewBinding).root != null)
            // the art a layout gives shows: more than the one transparent pixel of a stand-in
            for (image in binding.root.allViews.filterIsInstance<ImageView>().filter { it.id != View.NO_ID }) {
                val art = image.drawable ?: continue
                assertTrue("$name #${image.id}", art.intrinsicWidth > 1 && art.intrinsicHeight > 1)
            }
            inflated++
        }
        println("inflated $inflated bindings")
        // Zero inflated means the scan found no class, which would otherwise pass silently.
        assertTrue(inflated > 0)
    }
}
