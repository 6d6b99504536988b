package app.bridge

/** An activity that switches its web page to another live room when the page asks (JS `switchZBID`). */
interface WebViewHost {
    fun navigationSwitch(id: String)
}
