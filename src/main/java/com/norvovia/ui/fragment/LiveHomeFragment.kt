/*
 * Inflates a container and, on first creation only, adds either the style-5 or the style-4 home
 * page as a child fragment, depending on HomeStyle.fromValue("0").
 */
package com.norvovia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norvovia.databinding.FragmentLiveHomeBinding
import com.norvovia.utils.HomeStyle

/**
 * 原生直播首页：按首页样式放入样式4或样式5页面
 */
class LiveHomeFragment : Fragment() {

    companion object {
        fun newInstance() = LiveHomeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLiveHomeBinding.inflate(inflater, container, false)
        // After recreation the child fragment manager restores the page itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val page = if (HomeStyle.fromValue("0") == HomeStyle.STYLE_5) LiveHomeStyles5Fragment.newInstance()
            else LiveHomeStyles4Fragment.newInstance()
            childFragmentManager.beginTransaction().add(binding.frameContainer.id, page).commit()
        }
        return binding.root
    }
}
