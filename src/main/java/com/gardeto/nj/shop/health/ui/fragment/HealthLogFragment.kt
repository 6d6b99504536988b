/*
 * Lists health records newest first, each with a delete button, and opens AddHealthRecordActivity
 * from the add button. The list is reloaded from HealthViewModel on every onResume, so a record
 * added in that activity shows on return. The adapter reads the records field, which refresh
 * replaces wholesale before a full rebind.
 */
package com.gardeto.nj.shop.health.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardeto.nj.shop.health.bean.HealthRecord
import com.gardeto.nj.shop.health.ui.activity.AddHealthRecordActivity
import com.gardeto.nj.shop.health.viewmodel.HealthViewModel
import com.norvovia.databinding.FragmentHealthLogBinding
import com.norvovia.databinding.ItemHealthRecordBinding
import com.vellevik.lib_base.base.BaseFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 健康记录列表页面（Review1Fragment 按类名加载）
 */
class HealthLogFragment : BaseFragment<HealthViewModel, FragmentHealthLogBinding>() {

    /**
     * Snapshot the adapter reads; only refresh assigns it, and the adapter must be notified after
     * each change.
     */
    private var records: List<HealthRecord> = emptyList()

    override fun getViewModelClass(): Class<HealthViewModel> = HealthViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHealthLogBinding =
        FragmentHealthLogBinding.inflate(inflater, container, false)

    override fun initView() {
        // The layout manager and adapter are set once; later changes only swap records and notify.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = RecordAdapter()
        binding.fabAdd.setOnClickListener { AddHealthRecordActivity.start(requireContext()) }
    }

    override fun initData() {}

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        // Newest first by the epoch-millis date: 1700000000000 sorts before 1690000000000.
        records = viewModel.records().sortedByDescending { it.date }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private inner class RecordHolder(val item: ItemHealthRecordBinding) : RecyclerView.ViewHolder(item.root)

    private inner class RecordAdapter : RecyclerView.Adapter<RecordHolder>() {
        override fun getItemCount() = records.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RecordHolder(ItemHealthRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: RecordHolder, position: Int) {
            val record = records[position]
            with(holder.item) {
                // Minute precision, rendered with the device's default locale.
                tvDate.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(record.date))
                tvSystolic.text = record.systolic.toString()
                tvDiastolic.text = record.diastolic.toString()
                tvBloodSugar.text = record.bloodSugar.toString()
                tvSugarType.text = HealthRecord.getSugarTypeText(record.sugarType)
                tvHeartRate.text = record.heartRate.toString()
                tvNote.text = record.note
                // Deleting writes a filtered list to preferences; refresh then re-reads it, since
                // records is only a snapshot.
                ivDelete.setOnClickListener {
                    viewModel.delete(record)
                    refresh()
                }
            }
        }
    }
}
