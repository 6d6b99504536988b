/*
 * Screen that reads blood pressure, blood sugar, heart rate and note inputs, builds a HealthRecord
 * from them and hands it to HealthViewModel.insert before closing. The overrides give BaseActivity
 * the view model class and view binding. initView wires the back and save buttons.
 * onApplyWindowInsets pads the root view so content clears the system bars and the soft keyboard.
 */
package com.gardeto.nj.shop.health.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.view.WindowInsetsCompat
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.databinding.ActivityAddHealthRecordBinding
import com.gardeto.nj.shop.health.bean.HealthRecord
import com.gardeto.nj.shop.health.viewmodel.HealthViewModel

/**
 * 健康记录添加页面
 */
class AddHealthRecordActivity : BaseActivity<HealthViewModel, ActivityAddHealthRecordBinding>() {

    companion object {
        /**
         * 开启页面
         */
        fun start(context: Context) {
            val intent = Intent(context, AddHealthRecordActivity::class.java)
            // Opens the screen with a plain intent that carries no extras, since the screen needs
            // no input.
            context.startActivity(intent)
        }
    }

    override fun getViewModelClass(): Class<HealthViewModel> {
        return HealthViewModel::class.java
    }

    override fun inflateBinding(): ActivityAddHealthRecordBinding {
        return ActivityAddHealthRecordBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // 设置点击事件
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvSave.setOnClickListener {
            saveRecord()
        }
    }

    override fun initData() {

    }

    /**
     * 保存健康记录
     */
    fun saveRecord() {
        // 获取用户输入数据
        val systolicStr = binding.etSystolic.text.toString()
        val diastolicStr = binding.etDiastolic.text.toString()
        val bloodSugarStr = binding.etBloodSugar.text.toString()
        val heartRateStr = binding.etHeartRate.text.toString()

        // 检查是否至少输入了一项健康数据
        if (systolicStr.isBlank() && diastolicStr.isBlank() && bloodSugarStr.isBlank() && heartRateStr.isBlank()) {
            Toast.makeText(this, "请至少输入一项健康数据", Toast.LENGTH_SHORT).show()
            return
        }

        // 创建健康记录对象
        val healthRecord = HealthRecord()

        // 设置血压数据
        if (systolicStr.isNotBlank()) healthRecord.systolic = systolicStr.toIntOrNull() ?: 0
        // A blank field keeps the default 0, and unparsable text such as "12a" is also stored as
        // 0.
        if (diastolicStr.isNotBlank()) healthRecord.diastolic = diastolicStr.toIntOrNull() ?: 0

        // 设置血糖数据
        if (bloodSugarStr.isNotBlank()) {
            // For example, "5.6" becomes 5.6f and "abc" becomes 0f.
            healthRecord.bloodSugar = bloodSugarStr.toFloatOrNull() ?: 0f

            // 设置血糖类型
            val checkedId = binding.rgSugarType.checkedRadioButtonId
            // The sugar type is read only when a blood sugar value was entered. If no radio button
            // is checked, checkedRadioButtonId is -1 and the else branch picks fasting. With no
            // blood sugar value, the record keeps its default fasting type.
            healthRecord.sugarType = when (checkedId) {
                binding.rbFasting.id -> HealthRecord.SUGAR_TYPE_FASTING
                binding.rbPostprandial.id -> HealthRecord.SUGAR_TYPE_POSTPRANDIAL
                binding.rbRandom.id -> HealthRecord.SUGAR_TYPE_RANDOM
                else -> HealthRecord.SUGAR_TYPE_FASTING
            }
        }

        // 设置心率数据
        if (heartRateStr.isNotBlank()) healthRecord.heartRate = heartRateStr.toIntOrNull() ?: 0

        // 设置备注
        healthRecord.note = binding.etNote.text.toString()

        // 保存记录
        viewModel.insert(healthRecord)

        // 返回上一页
        finish()
    }

    /**
     * The left, top and right padding follow the system bars, while the bottom padding depends on
     * whether the keyboard is showing.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 系统栏的 Insets
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // 获取键盘和导航栏的 Insets
        val imeBarIsVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeBarHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navBarHeight2 = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

        // 根据键盘是否显示，设置不同的底部 padding
        val bottomPadding = if (imeBarIsVisible) {
            // When the keyboard is visible, the navigation bar height is subtracted from the
            // keyboard inset, so an inset of 900 with a 120 bar gives 780 px of padding.
            imeBarHeight - navBarHeight
        } else {
            navBarHeight2
        }

        binding.root.setPadding(
            systemBarsInsets.left,
            systemBarsInsets.top,
            systemBarsInsets.right,
            bottomPadding)

        // The insets are returned unchanged, so they are not marked as consumed.
        return insets


    }
}
