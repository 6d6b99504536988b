/*
 * Holds the shared card and grid used by the goods, points mall and live topic blocks.
 * HomeItemCell draws one tappable card, and HomeItemGrid splits any list into rows of equal-width
 * cells. ShopCards feeds shop items through both and shows each subtitle and price unless its
 * DataBean flag is false. shopBean builds a sample DataBean.
 */
package com.norvovia.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.norvovia.R
import com.norvovia.bean.DataBean
import com.norvovia.bean.ShopBean

/** An image, a title and an optional sub line and red price line. */
@Composable
internal fun HomeItemCell(img: String?, title: String?, sub: String?, price: String?, onClick: () -> Unit, modifier: Modifier) {
    // clip comes before background and clickable, so the white fill and the press ripple both keep
    // the rounded corners.
    Column(modifier.clip(RoundedCornerShape(8.dp)).background(Color.White).clickable(onClick = onClick)) {
        // The same local icon shows while loading and on failure. aspectRatio(1f) keeps the image
        // square at full cell width.
        AsyncImage(
            model = img, contentDescription = title, contentScale = ContentScale.Crop,
            placeholder = painterResource(R.mipmap.icon_photo), error = painterResource(R.mipmap.icon_photo),
            modifier = Modifier.fillMaxWidth().aspectRatio(1f)
        )
        // A null title still takes a text row, as empty text, so cells line up. Long titles stop
        // at two lines with an ellipsis.
        Text(title.orEmpty(), Modifier.padding(6.dp, 6.dp, 6.dp, 0.dp), fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // A null or blank sub line is left out entirely, not drawn empty.
        if (!sub.isNullOrBlank()) Text(sub, Modifier.padding(horizontal = 6.dp), color = Color(0xFF919499), fontSize = 12.sp, maxLines = 1)
        // The price arrives already formatted by the caller, for example "¥99.0" or "300 积分".
        if (!price.isNullOrBlank()) Text(price, Modifier.padding(6.dp), color = Color(0xFFF5222D), fontSize = 14.sp)
    }
}

/** [items] in rows of [columns] cells. */
@Composable
internal fun <T> HomeItemGrid(items: List<T>, columns: Int, modifier: Modifier, cell: @Composable (T, Modifier) -> Unit) {
    // Rows are 8dp apart inside 12dp side padding.
    Column(modifier.padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // chunked needs columns of at least 1. For example, 5 items in 2 columns give rows of 2, 2
        // and 1.
        items.chunked(columns).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Equal weights give every cell the same width.
                row.forEach { cell(it, Modifier.weight(1f)) }
                // A short last row is filled with weighted spacers. With 5 items in 2 columns, the
                // last cell keeps half the width instead of stretching across the row.
                repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** The goods block: [DataBean.shopList] one to three in a row ([DataBean.type]). */
object ShopCards {
    /**
     * All cells share the single onClick, which receives no item. A subtitle or price is hidden
     * only when showSubtitle or showPrice is explicitly false; null counts as shown.
     */
    @Composable
    fun ShopCard(bean: DataBean, url: String?, zbid: String?, onClick: () -> Unit = {}, modifier: Modifier = Modifier) {
        val goods = bean.shopList.orEmpty()
        // No goods means nothing is drawn.
        if (goods.isEmpty()) return
        // A null type becomes 2, and other values are clamped: 0 gives 1 column, 5 gives 3.
        HomeItemGrid(goods, (bean.type ?: 2).coerceIn(1, 3), modifier) { shop, cellModifier ->
            HomeItemCell(
                shop.imgSrc, shop.productName, shop.subtitle.takeIf { bean.showSubtitle != false },
                shop.price?.takeIf { bean.showPrice != false }?.let { "¥$it" }, onClick, cellModifier
            )
        }
    }

    /**
     * showPrice 1 turns prices on, and any other value turns them off. Every item costs 99.0,
     * shown as "¥99.0".
     */
    fun shopBean(type: Int, count: Int = 4, showPrice: Int = 1) = DataBean(
        type = type, showPrice = showPrice == 1,
        shopList = List(count) { ShopBean(id = "$it", productName = "示例商品${it + 1}", subtitle = "示例副标题", price = 99.0) }
    )
}
