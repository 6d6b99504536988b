package app.host

/** A screen the H5 page can ask to reload its data. */
interface ViewModelHost {
    fun refresh(tag: Any) {}
}
