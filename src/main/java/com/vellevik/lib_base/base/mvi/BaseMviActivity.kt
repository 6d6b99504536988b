/*
 * Gives Compose screens a shared base. The view model is obtained by class from this activity's
 * ViewModelProvider. Its loading-state LiveData drives one reusable loading dialog, and its effect
 * flow is passed to the subclass's handleEffect. onCreate applies edge-to-edge first and then
 * calls super. It then sets the Compose content, starts observing loading state and launches
 * effect collection, in that order. Analytics pause and resume are reported on every pause and
 * resume.
 */
package com.vellevik.lib_base.base.mvi

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.util2.Logger2
import com.umeng.analytics.MobclickAgent
import com.vellevik.lib_base.R
import com.vellevik.lib_base.base.LoadingState
import com.vellevik.lib_base.base.enableEdgeToEdge
import kotlinx.coroutines.launch
import markers.MviEffect
import markers.MviIntent
import markers.MviState
import dialog.LoadingDialog

abstract class BaseMviActivity<VM : BaseMviViewModel<S, I, E>, S : MviState, I : MviIntent, E : MviEffect> :
    ComponentActivity() {

    companion object {
        const val TAG = "MviActivity"
    }

    /**
     * Built on first access; the provider keeps one instance for this activity across
     * configuration changes.
     */
    val viewModel: VM by lazy { createViewModel() }

    private var loadingDialog: LoadingDialog? = null

    abstract fun getViewModelClass(): Class<VM>

    private fun createViewModel() = ViewModelProvider(this)[getViewModelClass()]

    abstract fun handleEffect(effect: E)

    open fun isStatusBarTransparent(): Boolean {
        return true
    }

    open fun shouldApplyStatusBar(): Boolean {
        return true
    }

    open fun isStatusBarLightText(): Boolean {
        return true
    }

    fun observeUiState() {
        viewModel.loadingState.observe(this, ::renderState)
    }

    private fun renderState(state: LoadingState) {
        // Idle shows the dialog with the base_loading resource message, ShowLoading shows it with
        // the state's text, and any other state only dismisses it.
        when (state) {
            is LoadingState.Idle -> {
                createLoadingDialog()
                loadingDialog?.dismiss()
                loadingDialog?.setMessageRes(R.string.base_loading)
                loadingDialog?.show()
            }

            is LoadingState.ShowLoading -> {
                val dialog = loadingDialog
                // Skips the dismiss-and-show cycle when the same text is already on screen: two
                // ShowLoading("Saving") in a row rebuild the dialog only once.
                val sameMessage = dialog != null &&
                        dialog.isShowing &&
                        dialog.getMessage() == state.text

                if (!sameMessage) {
                    createLoadingDialog()
                    loadingDialog?.dismiss()
                    loadingDialog?.setMessage(state.text)
                    loadingDialog?.show()
                }
            }

            else -> {
                loadingDialog?.dismiss()
            }
        }
    }

    open fun shouldSkipContent(): Boolean {
        return false
    }

    open fun onBeforeSetContent() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (shouldApplyStatusBar()) {
            enableEdgeToEdge(isStatusBarLightText(), isStatusBarTransparent())
        }

        super.onCreate(savedInstanceState)

        // When skipped, no content is set and neither observeUiState nor collectEffects runs, so a
        // subclass that wants them must call them itself.
        if (shouldSkipContent()) {
            return
        }
        onBeforeSetContent()

        setContent {
            MaterialTheme {
                MviContent()
            }
        }

        observeUiState()
        collectEffects()
    }

    fun createLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
    }

    override fun onDestroy() {
        // Cancels the dialog before the activity's window is torn down.
        loadingDialog?.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    fun collectEffects() {
        // Runs in lifecycleScope, so collection stops only when the activity is destroyed and
        // effects are still handled while it is stopped.
        lifecycleScope.launch {
            viewModel.eventFlow.collect { effect ->
                Logger2.f(TAG, "collect effect: ${effect::class.simpleName}")
                handleEffect(effect)
            }
        }
    }

    @Composable
    abstract fun MviContent()

    /**
     * Delegates to the view model's hideLoading; resetState below delegates to showLoading.
     */
    fun refresh() {
        viewModel.hideLoading()
    }

    fun resetState() {
        viewModel.showLoading()
    }
}
