package startup

/** When the app process started (set by the Application). */
object LaunchTimeHolder {
    private var launchTime = System.currentTimeMillis()

    fun markLaunched() {
        launchTime = System.currentTimeMillis()
    }

    fun launchTimeMillis(): Long = launchTime
}
