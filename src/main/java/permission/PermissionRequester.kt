/*
 * Collects permission names through chained calls and asks only for those not yet held, through a
 * one-off Activity Result launcher. With nothing missing, the callback fires at once with all
 * names and true. Otherwise the optional rationale popup stays up until the system result arrives,
 * the launcher unregisters itself, and the callback gets the granted subset and whether it is
 * complete.
 */
package permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** Asks for runtime permissions, showing the [PermissionRationale] meanwhile, and reports the granted ones. */
class PermissionRequester private constructor(private val activity: FragmentActivity) {
    private val permissions = mutableListOf<String>()
    private var rationale: PermissionRationale? = null

    /** Takes permission names, arrays or lists of them. */
    fun permission(vararg names: Any?): PermissionRequester = apply { names.forEach(::add) }
    fun permissions(vararg names: Any?) = permission(*names)
    fun rationale(rationale: PermissionRationale) = apply { this.rationale = rationale }
    fun interceptor(rationale: PermissionRationale) = rationale(rationale)
    fun result(callback: (List<String>, Boolean) -> Unit) = request(callback)
    fun onResult(callback: (List<String>, Boolean) -> Unit) = request(callback)

    /**
     * Granted calls fire only for a non-empty granted list; denied calls get the rest, with
     * doNotAskAgain true when no denied permission would still show a rationale.
     */
    fun request(callback: PermissionCallback) = request { granted, all ->
        if (granted.isNotEmpty()) {
            callback.onPermissionGranted(granted, all)
            callback.onPermissionsGranted(granted, all)
        }
        val denied = permissions - granted.toSet()
        if (denied.isNotEmpty()) {
            callback.onPermissionDenied(denied, false)
            callback.onPermissionsDenied(denied, denied.none(activity::shouldShowRequestPermissionRationale))
        }
    }

    fun request(callback: (List<String>, Boolean) -> Unit) {
        val missing = permissions.filterNot(::isGranted)
        if (missing.isEmpty()) return callback(permissions.toList(), true)
        val popup = rationale?.show(activity)
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // Registering on the registry directly works after the activity has started, unlike
        // registerForActivityResult; the counter gives each request its own key.
        launcher = activity.activityResultRegistry.register(
            "permission#" + nextKey++, ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            popup?.dismiss()
            launcher?.unregister()
            // Permissions held before the request are absent from the result map, so they fall
            // back to a live check.
            val granted = permissions.filter { result[it] ?: isGranted(it) }
            callback(granted, granted.size == permissions.size)
        }
        launcher.launch(missing.toTypedArray())
    }

    private fun isGranted(name: String) =
        ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED

    /**
     * Flattens nested arrays and iterables, skips duplicates and ignores null or other types.
     */
    private fun add(name: Any?) {
        when (name) {
            is String -> if (name !in permissions) permissions += name
            is Array<*> -> name.forEach(::add)
            is Iterable<*> -> name.forEach(::add)
        }
    }

    companion object {
        private var nextKey = 0

        @JvmStatic
        fun with(activity: FragmentActivity) = PermissionRequester(activity)

        @JvmStatic
        fun from(activity: FragmentActivity) = with(activity)
    }
}
