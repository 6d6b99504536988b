/*
 * Adapts a QrState to SvgTarget. Most calls forward straight to nativeSvg. load parses the source
 * into the document field, and createPainter passes that field to SvgPainter along with nativeSvg,
 * so load must run first or the painter gets null.
 */
package app.svg

import document.QrState
import document.Size
import image.Image
import source.Source
import svg.SvgPainter
import svg.SvgSource
import svg.SvgTarget
import svg.ViewBoxUtils

class SvgRenderer(val nativeSvg: QrState) : SvgTarget {
    private var document: Size? = null

    override fun setCss(css: String) {
        nativeSvg.setCss(css)
    }

    /**
     * A null view box throws UnsupportedOperationException; otherwise left and top pass through,
     * and ViewBoxUtils derives align and scale.
     */
    override fun setViewBox(value: SvgTarget.ViewBox?) {
        nativeSvg.setViewBox(
            value?.left ?: throw UnsupportedOperationException(),
            value.top,
            ViewBoxUtils.align(value),
            ViewBoxUtils.scale(value),
        )
    }

    override fun createPainter(width: Int, height: Int): Image =
        SvgPainter(nativeSvg, document, width, height)

    override fun setTitle(title: String) {
        nativeSvg.setTitle(title)
    }

    /**
     * When SvgSource.read returns null the field is left unchanged, keeping the previously parsed
     * document, or null.
     */
    override fun load(source: Source) {
        SvgSource.read(source)?.let { document = Size().apply { parse(it) } }
    }

    override fun getBounds() =
        nativeSvg.bounds()?.let { SvgTarget.ViewBox(it.left, it.top, it.right, it.bottom) }

    override fun getHeight() = nativeSvg.height()

    override fun getWidth() = nativeSvg.width()
}
