/*
 * Submits an invitation code through LoginViewModel and moves to the home screen when successFlow
 * emits true. initView starts the collector that reacts to that result, and initData wires the
 * submit and logout buttons.
 */
package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.databinding.FragmentBindInvitationCodeBinding
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.LoginViewModel
import app.util2.ActivityManager2
import app.util2.Toaster
import kotlinx.coroutines.launch

class BindInvitationCodeFragment : BaseFragment<LoginViewModel, FragmentBindInvitationCodeBinding>() {
    override fun initView() {
        // The collector runs in lifecycleScope, so it stops when the fragment is destroyed, and
        // false emissions are ignored.
        lifecycleScope.launch {
            viewModel.successFlow.collect {
                if (it) {
                    val hostActivity = activity
                    // The activity is null once the fragment is detached. In that case, or while
                    // the activity is finishing, no home screen is started, but
                    // finishOtherActivities still runs.
                    if (hostActivity != null && !hostActivity.isFinishing) {
                        IntentUtils.startHomeActivity(hostActivity)
                    }
                    ActivityManager2.finishOtherActivities(HomeActivity::class.java)

                }
            }
        }
    }

    override fun initData() {
        binding.tvLogin.setOnClickListener {
            // The empty check uses the untrimmed text, so whitespace-only input passes and is
            // submitted as an empty trimmed string.
            if (binding.codeEt.text.toString().isEmpty()) {
                Toaster.showShort("\u8bf7\u8f93\u5165\u9080\u8bf7\u7801")
                return@setOnClickListener
            }

            viewModel.submitInviteCode(binding.codeEt.text.toString().trim())
        }

        binding.tvOtherLogin.setOnClickListener {
            lifecycleScope.launch {
                IntentUtils.logout(requireActivity())
            }
        }
    }

    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBindInvitationCodeBinding {
        return FragmentBindInvitationCodeBinding.inflate(
            inflater, container, false
        )
    }
}
