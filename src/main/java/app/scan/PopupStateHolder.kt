/*
 * A StateFlow, starting hidden, holds the QR popup state; update sets it from the bean and hide
 * clears it.
 */
package app.scan

import com.norvovia.bean.InuseTemplateBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The home page's bottom QR popup: shown while the template in use has a QR code. */
sealed interface PopupState {
    data object PopupStateHidden : PopupState
    data class PopupStateReady(val title: String, val img: String) : PopupState
}

object PopupStateHolder {
    private val _popupState = MutableStateFlow<PopupState>(PopupState.PopupStateHidden)
    val popupState: StateFlow<PopupState> = _popupState.asStateFlow()

    fun update(bean: InuseTemplateBean?) {
        val img = bean?.myQRCode
        // For example a bean whose myQRCode is "  " hides the popup, while one with an image and a
        // null myQRName shows it with an empty title.
        _popupState.value = if (img.isNullOrBlank()) PopupState.PopupStateHidden
        else PopupState.PopupStateReady(bean.myQRName.orEmpty(), img)
    }

    fun hide() {
        _popupState.value = PopupState.PopupStateHidden
    }
}
