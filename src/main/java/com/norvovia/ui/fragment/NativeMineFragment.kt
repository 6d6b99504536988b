/*
 * Hosts the "mine" screen as a Compose-based MVI fragment. The view model's state flows into
 * MineScreen, user actions flow back as MineIntent through sendIntent, and one-off MineEffect
 * values become navigation, toasts or a QR scan in handleEffect. Lifecycle callbacks report page
 * visibility to the view model and request reloads, and event bus messages with certain codes also
 * trigger a reload. Scanning runs in a fixed order: a camera permission request, then the scan
 * activity through scanLauncher, then onScanResult hands non-blank content to ScanController.
 */
package com.norvovia.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.vellevik.lib_base.base.mvi.BaseMviFragment
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.flutter.model.FlutterPageSpec
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.SiteInfoDataStore
import com.norvovia.viewmodel.MineEffect
import com.norvovia.viewmodel.MineIntent
import com.norvovia.viewmodel.NativeMineViewModel
import app.home.MineUiState
import app.mine.screen.MineScreen
import app.scan.ScanController
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionRequester
import vzan.live.chuan_shan_jia.activity.ShortPlayCollectionListActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayUnlockListActivity
import permission.PermissionRationale
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import app.util2.Toaster

class NativeMineFragment :
    BaseMviFragment<NativeMineViewModel, MineUiState, MineIntent, MineEffect>() {

    companion object {
        fun create(): NativeMineFragment {
            return NativeMineFragment()
        }
    }

    /**
     * Registered in a property initializer, so it happens while the fragment is being constructed;
     * the Activity Result API requires registration before the fragment is started.
     */
    private val scanLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onScanResult(result)
        }

    override fun getViewModelClass(): Class<NativeMineViewModel> {
        return NativeMineViewModel::class.java
    }

    override fun handleEffect(effect: MineEffect) {
        when (effect) {
            is MineEffect.OpenH5 -> IntentUtils.startH5TopicLiveActivity(requireActivity(), effect.url)
            is MineEffect.OpenFlutter -> {
                // The order page state comes from the "state" query parameter of the effect URL,
                // so a URL ending in ?state=2 passes "2" and a URL without the parameter passes
                // "0".
                val state = Uri.parse(effect.url).getQueryParameter("state") ?: "0"
                IntentUtils.startFlutterActivity(
                    requireActivity(),
                    FlutterPageSpec(
                        route = "/order",
                        source = "order_list",
                        arguments = mapOf("state" to state),
                    ),
                )
            }
            is MineEffect.OpenAgent -> IntentUtils.startAgentActivity(requireActivity(), effect.url, effect.encryId)
            is MineEffect.OpenDramaCenterPage -> {
                // Only the page names "collection" and "unlock" map to an activity; any other name
                // gives null and shows a toast instead of navigating.
                val intent = when (effect.pageName) {
                    "collection" -> ShortPlayCollectionListActivity.createIntent(requireActivity())
                    "unlock" -> ShortPlayUnlockListActivity.createIntent(requireActivity())
                    else -> null
                }
                if (intent != null) {
                    startActivity(intent)
                } else {
                    Toaster.showShort("功能暂不可用")
                }
            }
            MineEffect.OpenScan -> scanQrCode()
            is MineEffect.OpenLegacyMine -> IntentUtils.startH5TopicLiveActivity(requireActivity(), effect.url)
            is MineEffect.ShowToast -> Toaster.showShort(effect.message)
        }
    }

    @Composable
    override fun MviContent() {
        val state by viewModel.state.collectAsStateWithLifecycle()

        // Keyed on Unit, so Load is sent once when this content enters composition, not on every
        // recomposition; onResume sends Load again separately.
        LaunchedEffect(Unit) {
            viewModel.sendIntent(MineIntent.Load)
        }

        MineScreen(
            state = state,
            onIntent = viewModel::sendIntent,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SiteInfoDataStore.init(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so the subscription matches the
        // view's lifetime and onMessageEvent only runs while a view exists.
        EventBusHelper.registerSubscriber(this)
    }

    override fun onDestroyView() {
        // Visibility is reported as false before unsubscribing and before the superclass tears the
        // view down.
        viewModel.sendIntent(MineIntent.VisitVisibilityChanged(false))
        EventBusHelper.unregisterSubscriber(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A resumed fragment counts as visible only if it is not hidden, for example when it is
        // resumed behind another fragment in a hide/show transaction.
        viewModel.sendIntent(MineIntent.VisitVisibilityChanged(!isHidden))
        viewModel.sendIntent(MineIntent.Load)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // All three conditions must hold, so showing a fragment that is not resumed still reports
        // false until onResume reports again.
        viewModel.sendIntent(MineIntent.VisitVisibilityChanged(!hidden && isResumed && view != null))
    }

    override fun onPause() {
        // Sent before super.onPause, so the view model learns the page is no longer visible before
        // the fragment leaves the resumed state.
        viewModel.sendIntent(MineIntent.VisitVisibilityChanged(false))
        super.onPause()
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so sendIntent is called from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<Any>) {
        // these event codes trigger a reload of the page data
        when (event.code) {
            655368,
            655378,
            655379 -> viewModel.sendIntent(MineIntent.Load)
        }
    }

    fun scanQrCode() {
        // Returns silently if the fragment is not attached to an activity.
        val act = activity ?: return
        PermissionRequester.with(act)
            .permission(android.Manifest.permission.CAMERA)
            .rationale(PermissionRationale(R.string.base_web_scan_permission_request))
            .request { _, granted ->
                onCameraPermissionResult(act, granted)
            }
    }

    private fun onCameraPermissionResult(activity: FragmentActivity, granted: Boolean) {
        if (granted) {
            // The scan intent is built from the activity captured when the permission was
            // requested, and its result arrives through scanLauncher in onScanResult.
            scanLauncher.launch(IntentUtils.startQRCodeScan(activity))
        } else {
            Toaster.showShort("需要相机权限才能扫码")
        }
    }

    private fun onScanResult(result: ActivityResult) {
        // The result code is not checked; only a non-blank "scan_result" extra is acted on, so a
        // scan that returns no data ends here.
        val content = result.data?.getStringExtra("scan_result")
        if (content.isNullOrBlank()) return
        // Launched on the view lifecycle scope, so the coroutine is cancelled if the view is
        // destroyed while the id is still loading.
        viewLifecycleOwner.lifecycleScope.launch {
            // When no id is loaded, an empty string is passed on.
            val zbId = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()
            ScanController.handleLink(content, "1", zbId, activity)
        }
    }
}
