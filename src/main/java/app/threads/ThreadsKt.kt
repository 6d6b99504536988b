/*
 * Small thread helpers: a lazy ThreadLocal getter and a thread factory with optional settings.
 */
package app.threads

inline fun <T> ThreadLocal<T>.getOrSet(default: () -> T): T {
	val obj = get()
	// A stored null counts as absent, so default runs again.
	return obj ?: default().also {
		set(it)
	}
}

fun newThread(
	start: Boolean = true,
	daemon: Boolean = false,
	loader: ClassLoader? = null,
	name: String? = null,
	priority: Int = -1,
	block: () -> Unit
): Thread {
	return object : Thread() {
		override fun run() {
			block.invoke()
		}
	}.also {
		if (daemon) it.isDaemon = true
		// A priority of zero or below leaves the thread's default priority.
		if (priority > 0) it.priority = priority
		if (name != null) it.name = name
		if (loader != null) it.contextClassLoader = loader
		if (start) it.start()
	}
}
