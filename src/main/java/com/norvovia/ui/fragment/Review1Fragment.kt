/*
 * Hosts a child fragment that is built by reflection from a fixed class name and added to the
 * frame_container view when data is initialised. The base fragment gets its view model and binding
 * through getViewModelClass and inflateBinding. canGoBack lets a caller ask whether the hosted
 * child's web view has history to go back through.
 */
package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util2.Logger2
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.databinding.FragmentReview1Binding
import com.norvovia.viewmodel.ReviewFragmentViewModel

class Review1Fragment: BaseFragment<ReviewFragmentViewModel, FragmentReview1Binding>() {

    companion object {
    fun create(): Review1Fragment = Review1Fragment()
}
    override fun initView() {}
    
    override fun initData() {
        // Load the content fragment by class name; failures are only logged
        try {
            // Skips loading when a child already occupies the container, such as one the child
            // fragment manager restored after recreation, so the content is not added twice.
            if (childFragmentManager.findFragmentById(R.id.frame_container) != null) return

         val f = Class.forName(
                "com.gardeto.nj.shop.health.ui.fragment.HealthLogFragment"
            )
            // Each reflective failure is wrapped in an IllegalArgumentException or
            // RuntimeException, so it reaches the final generic catch below and is logged without
            // a stack trace.
            val fragment = try {
                f.getConstructor().newInstance() as Fragment
            } catch (e: NoSuchMethodException) {
                throw IllegalArgumentException("Fragment class must have a no-argument constructor", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to instantiate fragment", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Fragment constructor is not accessible", e)
            } catch (e: ClassCastException) {
                throw IllegalArgumentException("The provided class is not a subclass of Fragment", e)
            }
            // commit is asynchronous, so the child is attached on a later main-thread pass rather
            // than before initData returns.
            childFragmentManager.beginTransaction()
                .add(R.id.frame_container, fragment)
                .commit()



        } catch (e: ClassNotFoundException) {
            // Reached when the class name cannot be resolved, since Class.forName throws
            // ClassNotFoundException.
            e.printStackTrace()
            Logger2.i("FragmentError", "Fragment class not found: ${e.message}")
        } catch (e: InstantiationException) {
            e.printStackTrace()
            Logger2.i("FragmentError", "Failed to instantiate fragment: ${e.message}")
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            Logger2.i("FragmentError", "Illegal access to fragment constructor: ${e.message}")
        }
        catch (e: Exception) {
            Logger2.i("FragmentError", "Exception access to fragment constructor: ${e.message}")
        }
    }
    
    override fun getViewModelClass(): Class<ReviewFragmentViewModel> {
        return ReviewFragmentViewModel::class.java
    }
    
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReview1Binding {
        return FragmentReview1Binding.inflate(inflater, container, false)
    }

    /**
     * Returns true only when the child in the container is a ReviewFragment whose webView is
     * non-null and has back history. Any other child, or no child, yields false.
     */
    fun canGoBack(): Boolean {
        val f = childFragmentManager.findFragmentById(R.id.frame_container)
        return if (f is ReviewFragment) {
            f.webView?.canGoBack() ?: false
        } else {
            false
        }
    }

    fun reset() {
    }
}
