package com.norvovia.ui.web

import android.content.Context
import android.content.Intent
import com.norvovia.R
import com.norvovia.databinding.ActivityAgentBinding
import com.norvovia.ui.web.tbs.AgentTbsFragment
import com.norvovia.viewmodel.AgentViewModel
import com.vellevik.lib_base.base.BaseActivity

/** The agent centre page: an X5 web page ([AgentTbsFragment]) for the url it is started with. */
class AgentActivity : BaseActivity<AgentViewModel, ActivityAgentBinding>() {

    companion object {
        fun start(context: Context, url: String, param: String?, showUrl: Boolean) {
            context.startActivity(Intent(context, AgentActivity::class.java)
                .putExtra("url", url).putExtra("param", param).putExtra("showUrl", showUrl))
        }
    }

    override fun getViewModelClass() = AgentViewModel::class.java

    override fun inflateBinding() = ActivityAgentBinding.inflate(layoutInflater)

    override fun initView() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_container, AgentTbsFragment().apply { arguments = intent.extras }).commit()
    }

    override fun initData() {}
}
