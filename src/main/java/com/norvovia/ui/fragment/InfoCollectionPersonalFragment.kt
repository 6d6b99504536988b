/*
 * Builds a padded TextView in code that shows the nickname and user ID read from VzanSPUtils each
 * time the view is created, with no layout file or view model involved.
 */
package com.norvovia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util2.VzanSPUtils

/**
 * 个人信息收集清单：展示本机保存的账号信息
 */
class InfoCollectionPersonalFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setPadding(48, 48, 48, 48)
            text = "昵称：${VzanSPUtils.getNickname()}\n用户ID：${VzanSPUtils.getId()}"
        }
}
