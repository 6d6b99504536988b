/*
 * Gives fragments the same contract as the activity base. A ComposeView built in onCreateView
 * hosts MviContent and is disposed when the view's lifecycle ends. The view model comes from
 * getStoreOwner, which can be overridden to share it with another owner. Loading-state observation
 * and effect collection are tied to the view lifecycle in onViewCreated. They are therefore set up
 * again each time the view is recreated, while the dialog field survives.
 */
package com.vellevik.lib_base.base.mvi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.util2.Logger2
import com.vellevik.lib_base.R
import com.vellevik.lib_base.base.LoadingState
import kotlinx.coroutines.launch
import markers.MviEffect
import markers.MviIntent
import markers.MviState
import dialog.LoadingDialog

abstract class BaseMviFragment<VM : BaseMviViewModel<S, I, E>, S : MviState, I : MviIntent, E : MviEffect>
    : Fragment() {

    companion object {
        const val TAG = "MviFragment"
    }

    private var loadingDialog: LoadingDialog? = null
    /**
     * Defaults to the fragment itself; returning a BaseMviActivity also turns off this fragment's
     * own loading dialog in onViewCreated.
     */
    open fun getStoreOwner(): ViewModelStoreOwner = this

    val viewModel: VM by lazy { createViewModel() }
    private fun createViewModel() = ViewModelProvider(getStoreOwner())[getViewModelClass()]
    abstract fun getViewModelClass(): Class<VM>

    @Composable
    abstract fun MviContent()

    abstract fun handleEffect(effect: E)

    private fun observeUiState() {
        // viewLifecycleOwner removes the observer when the view is destroyed, so view recreation
        // does not stack observers.
        viewModel.loadingState.observe(viewLifecycleOwner, ::renderState)
    }

    private fun renderState(state: LoadingState) {
        when (state) {
            is LoadingState.Idle -> {
                createLoadingDialog()
                loadingDialog?.dismiss()
                loadingDialog?.setMessageRes(R.string.base_loading)
                loadingDialog?.show()
            }

            is LoadingState.ShowLoading -> {
                val dialog = loadingDialog
                // Same check as the activity: a repeated ShowLoading whose text is already showing
                // is ignored.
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

    private fun createLoadingDialog() {
        if (loadingDialog == null) {
            // Needs an attached activity; requireActivity throws otherwise.
            loadingDialog = LoadingDialog(requireActivity())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    MviContent()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cancels only; the instance stays in the field and is reused when a new view is created.
        loadingDialog?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A host activity sharing the view model already renders the loading state
        if (getStoreOwner() !is BaseMviActivity<*, *, *, *>) {
            observeUiState()
        }

        // Effects are collected even when the loading state is left to the activity.
        collectEffects()
    }

    private fun collectEffects() {
        // Collection is cancelled with the view, so each onViewCreated leaves exactly one active
        // collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect { effect ->
                Logger2.f(TAG, "collect effect: ${effect::class.simpleName}")
                handleEffect(effect)
            }
        }
    }

    fun refresh() {
        viewModel.hideLoading()
    }

    fun resetState() {
        viewModel.showLoading()
    }
}
