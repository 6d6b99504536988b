/*
 * Adapts a plain function into a ScanController bind callback that runs it on success.
 */
package app.mine

import app.scan.ScanController

class ActionCallbackAdapter(private val action: () -> Unit) : ScanController.BindCallback {
    override fun onSuccess() = action()
}
