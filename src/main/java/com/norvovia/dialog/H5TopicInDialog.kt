/*
 * Shows a topic popup built from a HistoryTopicBean and a URL. initView reads both from the
 * fragment arguments into a view model scoped to the activity, then picks one of two layouts. When
 * the topic has no url, a cover card with a watch-or-login button appears. Otherwise an invitation
 * view opens the url with the user id appended. Both buttons select a live room id through
 * LiveRoomNotificationUtils and then dismiss. Create the dialog with newInstance so the argument
 * keys match what initView reads.
 */
package com.norvovia.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.norvovia.base.BaseFragmentDialog
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.databinding.DialogH5TopicBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import com.norvovia.viewmodel.H5TopicInDialogViewModel
import app.util2.LiveRoomNotificationUtils
import app.util2.PrefsHelper
import app.util2.Toaster
import app.util2.VzanSPUtils
import app.util.setViewVisible

class H5TopicInDialog : BaseFragmentDialog<DialogH5TopicBinding>() {
    /**
     * The view model belongs to the activity, so the topic and url stored on it outlive this
     * dialog and are shared with other fragments of that activity. Because of the lazy delegate,
     * it must first be read after the dialog is attached.
     */
    private val viewModel: H5TopicInDialogViewModel by lazy {
        ViewModelProvider(requireActivity())[H5TopicInDialogViewModel::class.java]
    }
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogH5TopicBinding {
        return DialogH5TopicBinding.inflate(inflater, container, false)
    }

    /**
     * The window fills the screen width, and its height wraps the content.
     */
    override fun applyWindowLayout() {
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initView() {
        // With no arguments, the view model keeps whatever topic and url it already held.
        arguments?.let { args ->
            viewModel.topic = args.getParcelable<HistoryTopicBean>(TOPIC_DATA_KEY)
            viewModel.url = args.getString(ARG_TOPIC_URL)
        }
        // A null topic and a null or empty url both count as empty here, so both take the
        // cover-card branch.
        if (viewModel.topic?.url.isNullOrEmpty()) {
            binding.llTop.setViewVisible(true)
            binding.llTop.visibility = View.VISIBLE

            binding.tvName.text = viewModel.topic?.title

            Glide.with(requireActivity())
                .load(viewModel.topic?.cover)
                .into(binding.coverIv)

            // The label is chosen once, at creation, so the click handler checks login again.
            if (VzanSPUtils.isLoggedIn()) {
                binding.tvBtn.text = "立即观看"
            } else {
                binding.tvBtn.text = "先登录再查看"
            }


            binding.tvBtn.setOnClickListener {
                if (VzanSPUtils.isLoggedIn()) {
                    // The `== true` check treats a null result as not restricted; when blocked,
                    // the early return leaves the dialog open.
                    if (TeenModeManager.isTopicShow() == true) {
                        Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
                        return@setOnClickListener
                    }
                    viewModel.topic?.zbId?.let {
                        LiveRoomNotificationUtils.selectZbid(it)
                    }
                    viewModel.topic?.liveUrl?.let {
                        IntentUtils.startH5TopicLiveActivity(requireActivity(), it)
                    }
                } else {
                    // For a logged-out user, the page url from ARG_TOPIC_URL is saved as the login
                    // path and the room is selected; nothing else is opened here.
                    VzanSPUtils.setTopicLoginPath(viewModel.url)
                    viewModel.topic?.zbId?.let {
                        LiveRoomNotificationUtils.selectZbid(it)
                    }
                }
                // This runs on both the logged-in and logged-out paths, but not after the
                // teen-mode return.
                dismiss()
            }

        } else {
            // 有跳转地址时显示代理商邀请视图
            binding.agentInvitationView.setViewVisible(true)

            binding.agentInvitationTitle.text = viewModel.topic?.title

            binding.agentInvitationContent.text = "直播间ID：" + viewModel.topic?.zbId


            binding.agentInvitationBtn.setOnClickListener {
                if (viewModel.topic?.isAgent == true && !viewModel.topic?.zbId.isNullOrEmpty()
                ) {
                    // The uid is joined with "&" when the url already has a query. For example,
                    // "page?x=1" becomes "page?x=1&uid=42", and "page" becomes "page?uid=42".
                    viewModel.topic?.url?.let { url ->
                        val urlJoin = if (url.contains("?")) {
                            "&uid=" + VzanSPUtils.getId()
                        } else {
                            "?uid=" + VzanSPUtils.getId()
                        }
                        // The stored "vz_encryid" preference is passed along, or an empty string
                        // when it is absent.
                        IntentUtils.startAgentActivity(
                            requireActivity(),
                            url + urlJoin,
                            PrefsHelper.getString(
                                "vz_encryid",
                                ""
                            )
                        )
                    }
                } else {
                    viewModel.topic?.url?.let { url ->
                        val urlJoin = if (url.contains("?")) {
                            "&uid=" + VzanSPUtils.getId()
                        } else {
                            "?uid=" + VzanSPUtils.getId()
                        }
                        IntentUtils.startAgentActivity(
                            requireActivity(),
                            url + urlJoin,
                            PrefsHelper.getString("vz_encryid", "")
                        )
                    }
                }
                // This id comes from the ARG_ZB_ID argument, not the topic. newInstance defaults
                // it to "", so an empty id is selected when the caller omits it.
                arguments?.getString(ARG_ZB_ID)?.let {
                    LiveRoomNotificationUtils.selectZbid(it)
                }

                dismiss()
            }
        }

    }

    override fun initData() {
    }

    companion object {

        /**
         * Builds the dialog with its arguments Bundle, so the values survive fragment recreation.
         */
        fun newInstance(
            mHistoryTopicBean: HistoryTopicBean,
            topicUrl: String,
            zbId: String? = ""
        ): H5TopicInDialog {
            val dialog = H5TopicInDialog()
            val args = Bundle().apply {
                putParcelable(TOPIC_DATA_KEY, mHistoryTopicBean)
                putString(ARG_TOPIC_URL, topicUrl)
                putString(ARG_ZB_ID, zbId)
            }
            dialog.arguments = args
            return dialog
        }

        const val ARG_TOPIC_URL = "topicUrl"
        const val ARG_ZB_ID = "zbId"
        const val TOPIC_DATA_KEY = "topic_data"
    }
}
