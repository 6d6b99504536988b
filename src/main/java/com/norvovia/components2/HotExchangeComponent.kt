/*
 * Renders the points mall block as a titled grid of goods from a DataBean, and sends every tap to
 * one member points page for the given room. getSampleData builds a four-item DataBean whose
 * prices rise by 100 per item.
 */
package com.norvovia.components2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ActivityRouter
import com.norvovia.bean.DataBean
import com.norvovia.bean.PointsMallBean

/** The points mall block: [DataBean.integralTitle] over the goods of [DataBean.pointsMallList]; a tap opens the points mall of room [zbid]. */
@Composable
fun HotExchangeComponent(bean: DataBean, url: String?, zbid: String?, modifier: Modifier = Modifier) {
    val goods = bean.pointsMallList.orEmpty()
    // A null or empty goods list draws nothing at all, not even the title.
    if (goods.isEmpty()) return
    val context = LocalContext.current
    Column(modifier) {
        // The fixed title is used only when integralTitle is null.
        Text(bean.integralTitle ?: "热门兑换", Modifier.padding(12.dp), fontSize = 16.sp, fontWeight = FontWeight.Medium)
        // Type 1 gives one column; any other value, null included, gives two.
        HomeItemGrid(goods, if (bean.type == 1) 1 else 2, Modifier) { item, cellModifier ->
            HomeItemCell(item.imgUrl, item.title, item.subTitle, item.exchangePrice?.let { "$it 积分" }, {
                // Every cell opens the same page whatever the item. A null zbid yields an empty
                // value, so the query ends in "zbid=".
                ActivityRouter.navigate(context, null, "/live/m/memberPoints/index?zbid=${zbid.orEmpty()}", url)
            }, cellModifier)
        }
    }
}

/**
 * Items get ids 0 to 3, titles numbered 1 to 4, and prices 100, 200, 300 and 400.
 */
fun getSampleData(type: Int) = DataBean(
    type = type, integralTitle = "热门兑换",
    pointsMallList = List(4) { PointsMallBean(id = it, title = "兑换商品${it + 1}", exchangePrice = 100 * (it + 1)) }
)
