package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util2.Logger2

/** Logs the fragments each activity shows; registered per activity by [AppInitializer]. */
object FragmentLifecycleTracker : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = Logger2.d("FragmentTracker", "resumed ${f.javaClass.simpleName}")

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) = Logger2.d("FragmentTracker", "paused ${f.javaClass.simpleName}")
}
