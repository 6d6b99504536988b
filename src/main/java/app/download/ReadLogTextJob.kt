/*
 * Job that asks the reporter's referenced log utilities to read their log text.
 */
package app.download

import kotlinx.coroutines.CoroutineScope

class ReadLogTextJob(private val reporter: WebViewPerfReporter) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Ends quietly when the reference yields null, so readLogText is skipped.
        val logUtils = reporter.logUtilsRef.get() ?: return
        logUtils.readLogText()
    }
}
