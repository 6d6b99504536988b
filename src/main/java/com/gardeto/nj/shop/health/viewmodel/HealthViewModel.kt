/*
 * Keeps health records as one JSON array string in preferences; each call parses the whole list
 * afresh, and insert or delete rewrite it whole.
 */
package com.gardeto.nj.shop.health.viewmodel

import app.util2.PrefsHelper
import com.gardeto.nj.shop.health.bean.HealthRecord
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vellevik.lib_base.base.BaseViewModel

/**
 * 健康记录：保存在本地偏好里的 JSON 列表
 */
class HealthViewModel : BaseViewModel() {

    fun records(): List<HealthRecord> =
        Gson().fromJson(PrefsHelper.getString(KEY, "[]"), object : TypeToken<List<HealthRecord>>() {}.type)

    fun insert(record: HealthRecord) {
        PrefsHelper.putString(KEY, Gson().toJson(records() + record))
    }

    fun delete(record: HealthRecord) {
        // Removes every record sharing the id, not just one.
        PrefsHelper.putString(KEY, Gson().toJson(records().filter { it.id != record.id }))
    }

    companion object {
        private const val KEY = "health_records"
    }
}
