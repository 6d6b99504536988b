/*
 * Home screen that shows a paged history list of topics and a short popular list, with a text box
 * and a QR scanner that both send a watch link to the shared HomeViewModel. initView asks the view
 * model for both lists and collects its two flows into the two RecyclerViews. initData wires
 * pull-to-refresh and load-more, which change the page counter the history collector reads, and
 * sets up the click handlers and both list adapters. It also reads scanLauncher so that the
 * activity-result registration happens during setup, not later inside the permission callback.
 */
package com.norvovia.ui.fragment

import android.Manifest
import android.content.Intent
import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.drake.brv.utils.addModels
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.databinding.FragmentLiveHomeStyles5Binding
import com.norvovia.databinding.ItemHistory5ListDoubleColumnBinding
import com.norvovia.databinding.ItemHistory5ListSingleColumnBinding
import com.norvovia.ui.activity.LiveHomeStyles4HotListActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import com.norvovia.viewmodel.HomeViewModel
import com.drake.brv.utils.linear
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import permission.PermissionRequester
import app.util.setViewVisible
import listener.SimpleTextWatcher
import app.host.ViewModelHost
import permission.PermissionRationale
import app.util2.ClickGuard
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.Toaster

/**
 * 首页-第五套样式
 */
class LiveHomeStyles5Fragment : BaseFragment<HomeViewModel, FragmentLiveHomeStyles5Binding>(), ViewModelHost {

    /**
     * Current history page. Refresh resets it to 1 and load-more increments it, and the history
     * collector reads it to choose between replacing and appending.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Integer arithmetic gives 10 * 2 = 20 and 20 / 5 = 4, so the popular list is requested and
     * shown four items at a time.
     */
    private val prefetchSize = pageSize * 2 / 5

    override fun getViewModelClass() = HomeViewModel::class.java

    companion object {

        fun newInstance(): LiveHomeStyles5Fragment = LiveHomeStyles5Fragment()
    }

    /**
     * Hands back the hosting activity as the ViewModel store owner, so a ViewModel obtained
     * through it is scoped to that activity rather than to this fragment.
     */
    override fun getViewModelStoreOwner(): FragmentActivity {
        return requireActivity()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLiveHomeStyles5Binding {
        return FragmentLiveHomeStyles5Binding.inflate(inflater, container, false)
    }

    override fun initView() {
        // 加载历史记录
        viewModel.loadHistory(page, pageSize)

        // 请求热门列表
        viewModel.loadTopicList(page, prefetchSize)

        // 收集话题历史
        viewLifecycleOwner.lifecycleScope.launch {
            // page is read when each emission arrives, not when the request was made. A result for
            // page 1 replaces the whole list, and any later page is appended to it.
            viewModel.topicHistoryFlow.collect { list ->
                if (page == 1) {
                    binding.recyclerView.models = list
                } else {
                    binding.recyclerView.addModels(list)
                }
            }
        }

        // 收集推荐热门列表
        viewLifecycleOwner.lifecycleScope.launch {
            // take(prefetchSize) caps the display at four items even if the flow emits more. An
            // empty list hides the whole popular card.
            viewModel.recentTopicsFlow
                .map { list -> list.take(prefetchSize) }
                .collect { list ->
                    binding.popularViewCard.setViewVisible(list.isNotEmpty())
                    binding.recyclerViewPopular.models = list
                }
        }
    }

    override fun initData() {

        // The popular card stays hidden until the recent-topics collector receives a non-empty
        // list.
        binding.popularViewCard.setViewVisible(false)

        // 初始化扫码结果监听
        scanLauncher

        // A refresh restarts paging at 1 and reloads both lists. It is the only place the popular
        // list is requested again.
        binding.smartRefreshLayout.setOnRefreshListener {
            page = 1
            viewModel.loadHistory(page, pageSize)
            viewModel.loadTopicList(page, prefetchSize)
        }
        // The page is incremented before the request, so the first load-more asks for page 2. Only
        // the history list is paged this way.
        binding.smartRefreshLayout.setOnLoadMoreListener {
            page++
            viewModel.loadHistory(page, pageSize)
        }

        binding.ivClear.setOnClickListener {
            binding.etContent.text.clear()
        }

        binding.tvGo.setOnClickListener {
            // 防重复点击
            if (ClickGuard.isFastClick()) return@setOnClickListener
            // Input is trimmed, so a box holding only spaces counts as empty and shows the prompt
            // toast instead of reporting.
            val url = binding.etContent.text?.trim()?.toString() ?: ""
            if (url.isNotEmpty()) {
                // The loading indicator is shown here. Nothing in this fragment hides it again.
                showLoading()
                viewModel.reportPlayUrl(url, 2)
            } else {
                Toaster.showShort("请输入观看链接")
            }
        }

        // The scanner opens only after the camera permission flow in requestCameraPermission
        // succeeds.
        binding.ivScan.setOnClickListener {
            // 防重复点击
            if (ClickGuard.isFastClick()) return@setOnClickListener
            // 检查相机权限
            requestCameraPermission()
        }

        binding.viewTabPopularBg.setOnClickListener {

            if (ClickGuard.isFastClick()) return@setOnClickListener

            // activity is null once the fragment is detached, and a finishing activity is skipped
            // so no screen is started from it.
            activity?.let { act ->
                if (act.isFinishing.not()) {
                    act.startActivity(LiveHomeStyles4HotListActivity.newIntent(act))
                }
            }
        }

        binding.etContent.addTextChangedListener(object : SimpleTextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
            }

            // The clear and go buttons are visible only while the trimmed text is non-empty, which
            // keeps their visibility in step with the check done in the go handler.
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val inputText = s?.trim()?.toString() ?: ""
                val isEmpty = inputText.isEmpty()
                binding.ivClear.setViewVisible(isEmpty.not())
                binding.tvGo.setViewVisible(isEmpty.not())
            }
        })

        (if (singleColumnFlag) binding.recyclerView.linear() else binding.recyclerView.grid(spanCount = 2))
            .setup {
                // The layout chosen here must match the binding class that onBind casts to, and
                // both decisions use the same singleColumnFlag.
                addType<HistoryTopicBean>(if (singleColumnFlag) R.layout.item_history5_list_single_column else R.layout.item_history5_list_double_column)
                // 话题点击播放
                onClick(R.id.itemRootView) {
                    // The teen-mode check comes before the item lookup, so in that mode a click
                    // never opens anything.
                    if (TeenModeManager.isTopicShow()) {

                        Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
                        return@onClick
                    }

                    val item = getModelOrNull<HistoryTopicBean>() ?: return@onClick
                    // 话题H5直播地址播放
                    val liveUrl = item.liveUrl
                    // The two checks are independent. An item with both a liveUrl and a zbId opens
                    // the H5 page and also selects the room.
                    if (liveUrl.isNullOrEmpty().not()) {
                        IntentUtils.startH5TopicLiveActivity(requireActivity(), liveUrl!!)
                    }
                    // 推荐直播间
                    val zbid = item.zbId
                    if (zbid.isNullOrEmpty().not()) {
                        LiveRoomNotificationUtils.selectZbid(zbid!!)
                    }
                }
                // getBindingOrNull is cast to the binding type matching the flag, and ?.let skips
                // the row if that cast yields null. Glide shows the placeholder while the cover
                // loads.
                onBind {
                    if (singleColumnFlag) {
                        getBindingOrNull<ItemHistory5ListSingleColumnBinding>()?.let { bind ->
                            val item = getModelOrNull<HistoryTopicBean>()
                            bind.nameTv.text = item?.title
                            Glide.with(bind.cover).load(item?.cover).placeholder(R.drawable.moren_pic)
                                .into(bind.cover)
                        }
                    } else {
                        getBindingOrNull<ItemHistory5ListDoubleColumnBinding>()?.let { bind ->
                            val item = getModelOrNull<HistoryTopicBean>()
                            bind.nameTv.text = item?.title
                            Glide.with(bind.cover).load(item?.cover).placeholder(R.drawable.moren_pic)
                                .into(bind.cover)
                        }
                    }
                }
            }

        (if (singleColumnFlag) binding.recyclerViewPopular.linear() else binding.recyclerViewPopular.grid(spanCount = 2))
            .setup {
                // This popular-list setup duplicates the history-list setup exactly, so any change
                // to click or bind behaviour has to be made in both blocks.
                addType<HistoryTopicBean>(if (singleColumnFlag) R.layout.item_history5_list_single_column else R.layout.item_history5_list_double_column)
                // 话题点击播放
                onClick(R.id.itemRootView) {
                    if (TeenModeManager.isTopicShow()) {

                        Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
                        return@onClick
                    }

                    val item = getModelOrNull<HistoryTopicBean>() ?: return@onClick
                    // 话题H5直播地址播放
                    val liveUrl = item.liveUrl
                    if (liveUrl.isNullOrEmpty().not()) {
                        IntentUtils.startH5TopicLiveActivity(requireActivity(), liveUrl!!)
                    }
                    // 推荐直播间
                    val zbid = item.zbId
                    if (zbid.isNullOrEmpty().not()) {
                        LiveRoomNotificationUtils.selectZbid(zbid!!)
                    }
                }
                onBind {
                    if (singleColumnFlag) {
                        getBindingOrNull<ItemHistory5ListSingleColumnBinding>()?.let { bind ->
                            val item = getModelOrNull<HistoryTopicBean>()
                            bind.nameTv.text = item?.title
                            Glide.with(bind.cover).load(item?.cover).placeholder(R.drawable.moren_pic)
                                .into(bind.cover)
                        }
                    } else {
                        getBindingOrNull<ItemHistory5ListDoubleColumnBinding>()?.let { bind ->
                            val item = getModelOrNull<HistoryTopicBean>()
                            bind.nameTv.text = item?.title
                            Glide.with(bind.cover).load(item?.cover).placeholder(R.drawable.moren_pic)
                                .into(bind.cover)
                        }
                    }
                }
            }
    }

    /**
     * After a 300 ms delay, autoRefresh plays the refresh animation and fires the refresh
     * listener, which resets page to 1 and reloads both lists.
     */
    override fun refresh(tag: Any) {
        super.refresh(tag)
        lifecycleScope.launch {
            delay(300L)
            binding.smartRefreshLayout.autoRefresh()
        }
    }

    /**
     * 是否单栏展示
     */
    private val singleColumnFlag by lazy {
        // Always false, so both lists use the two-column grid and the double-column item layout.
        false
    }

    // ==================== 扫码 ====================

    /**
     * Launcher延迟初始化
     */
    private val scanLauncherLazy = lazy {

        // Wrapped in lazy so the registration happens on first read. The callback reports the
        // scanned text only when the result intent carries a non-null scan_result extra.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val scanResult = result.data?.getStringExtra("scan_result")
            if (scanResult != null) {
                Logger2.log("===========scan_result======${scanResult}")
                viewModel.reportPlayUrl(scanResult, 2)
            }
        }
    }

    /**
     * Delegated to scanLauncherLazy, so the bare read in initData is what performs the
     * registration.
     */
    private val scanLauncher: ActivityResultLauncher<Intent> by scanLauncherLazy

    /**
     * 请求相机权限
     */
    private fun requestCameraPermission() {
        // The scan intent is launched only when every requested permission is granted. A denial
        // ends the flow with no message from this code.
        PermissionRequester.with(requireActivity())
            .permission(arrayOf(Manifest.permission.CAMERA))
            .rationale(PermissionRationale(R.string.base_web_scan_permission_request))
            .request { grantedList, isAllGranted ->
                if (isAllGranted) {
                    scanLauncher.launch(IntentUtils.startQRCodeScan(requireActivity()))
                }
            }
    }

}
