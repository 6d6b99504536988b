/*
 * Shows a web page inside BaseWebViewFragment, using a layout that supplies the refresh layout,
 * the web container, the title and URL labels and three buttons. The URL to load, and whether to
 * show it, come from PrivacyPolicyViewModel, which is scoped to the activity through
 * getViewModelStoreOwner. The base class calls back onHostChanged and onTitleChanged to keep the
 * labels current.
 */
package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.norvovia.databinding.FragmentPrivacyPolicyBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.viewmodel.PrivacyPolicyViewModel

class PrivacyPolicyFragment : BaseWebViewFragment<PrivacyPolicyViewModel, FragmentPrivacyPolicyBinding>() {

    companion object {
        fun create(): PrivacyPolicyFragment {
            return PrivacyPolicyFragment()
        }
    }

    private fun onBackClicked(view: View) {
        // The back control opens the logout dialog instead of navigating back.
        showLogoutDialog()
    }

    private fun onCloseClicked(view: View) {
        requireActivity().finish()
    }

    private fun onReloadClicked(view: View) {
        // Does nothing when there is no session or no web view holder.
        getSonicSession()?.getWebViewHolder()?.reload()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentPrivacyPolicyBinding {
        return FragmentPrivacyPolicyBinding.inflate(inflater, container, false)
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    override fun getWebContainer(): ViewGroup {
        return binding.ll
    }

    override fun getViewModelClass(): Class<PrivacyPolicyViewModel> {
        return PrivacyPolicyViewModel::class.java
    }

    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        // Scoping to the activity shares this view model with anything else that uses the same
        // activity's store.
        return requireActivity()
    }

    override fun initView() {
        super.initView()
        // The page load starts before the click listeners are attached.
        loadUrlDefault(viewModel.getUrl())

        binding.logoutText.setOnClickListener(::onBackClicked)
        binding.finishButton.setOnClickListener(::onCloseClicked)
        binding.refreshButton.setOnClickListener(::onReloadClicked)
        // Only an explicit true shows the URL label; false or null hides it.
        binding.tvUrl.setVisibility(if (viewModel.isShowUrl() == true) View.VISIBLE else View.GONE)
    }

    override fun initData() {
        // 不需要数据处理
    }

    override fun onHostChanged(url: String) {
        binding.tvUrl.setText(url)
        setErrorVisibility(binding.tvUrl)
    }

    override fun onTitleChanged(title: String) {
        binding.titleView.setText(title)
    }
}
