package permission

/** Result of a [PermissionRequester] request; callers override the pair they use. */
interface PermissionCallback {
    fun onPermissionGranted(permissions: List<String>, allPermissionsGranted: Boolean) {}
    fun onPermissionDenied(permissions: List<String>, allPermissionsGranted: Boolean) {}
    fun onPermissionsGranted(permissions: List<String>, isAll: Boolean) {}
    fun onPermissionsDenied(permissions: List<String>, doNotAskAgain: Boolean) {}
}
