/*
 * Exposes login and audit-version state, read from VzanSPUtils on each access.
 */
package config

import app.util2.VzanSPUtils

object AppSwitch {
    fun isLoggedIn() = VzanSPUtils.isLoggedIn()

    // 审核版本只用本地菜单
    val medicineAudit get() = VzanSPUtils.isAuditVersion()
}
