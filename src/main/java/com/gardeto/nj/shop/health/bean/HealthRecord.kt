/*
 * A serializable health measurement holding blood pressure, blood sugar with its type code, heart
 * rate and a note. Numeric fields default to zero, the note to empty, and each new instance gets a
 * random UUID string id and the current millisecond timestamp. The companion object turns sugar
 * type codes into display labels.
 */
package com.gardeto.nj.shop.health.bean

import java.io.Serializable
import java.util.UUID

data class HealthRecord(
    val id: String = UUID.randomUUID().toString(),
    var date: Long = System.currentTimeMillis(), // 记录时间戳
    var systolic: Int = 0,                  // 收缩压(高压)
    var diastolic: Int = 0,                 // 舒张压(低压)
    var bloodSugar: Float = 0f,             // 血糖
    var sugarType: Int = SUGAR_TYPE_FASTING,// 血糖类型: 空腹/餐后/随机
    var heartRate: Int = 0,                 // 心率
    var note: String = ""                   // 备注
) : Serializable {
    
    companion object {
        // 血糖类型
        const val SUGAR_TYPE_FASTING = 0     // 空腹
        const val SUGAR_TYPE_POSTPRANDIAL = 1 // 餐后
        const val SUGAR_TYPE_RANDOM = 2       // 随机


        /**
         * 获取血糖类型文本
         * @param type 血糖类型
         * @return 血糖类型文本描述
         */
        fun getSugarTypeText(type: Int): String {
            // Any code outside the three constants falls back to the "未知" label instead of
            // throwing.
            return when (type) {
                SUGAR_TYPE_FASTING -> "空腹"
                SUGAR_TYPE_POSTPRANDIAL -> "餐后"
                SUGAR_TYPE_RANDOM -> "随机"
                else -> "未知"
            }
        }
    }
    
    /**
     * 判断血压是否正常
     * @return 血压是否正常
     */
    fun isBloodPressureNormal(): Boolean {
        // Both limits are strict, so 119/79 is normal but 120/70 is not; an unset pair of 0/0 also
        // returns true.
        return systolic < 120 && diastolic < 80
    }
}
