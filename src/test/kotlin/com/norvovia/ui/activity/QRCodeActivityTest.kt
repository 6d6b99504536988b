package com.norvovia.ui.activity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics make the picked PNG real pixels that the decoder can read.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QRCodeActivityTest {
    @Test
    fun albumPictureWithQrCodeReturnsItsTextAndOneWithoutShowsTheMessage() = assertAlbumPictureDecoded(QRCodeActivity::class.java)
}
