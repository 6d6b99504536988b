package privacy

import app.util2.VzanSPUtils

/** Whether the user accepted the agreement (saved by ProtocolDialog). */
object PrivacyPolicyManager {
    fun isAgreed(): Boolean = VzanSPUtils.isProtocolShown()
}
