/*
 * Holds one loosely typed record whose thirty-two properties are all nullable and default to null,
 * so any subset can be left out. @JvmOverloads lets Java callers pass only leading arguments.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * Compose may skip recomposing readers when handed an instance it considers unchanged. Equality
 * here is identity, since the class declares no equals, so only a new instance counts as changed.
 */
@Immutable
class DataBean @JvmOverloads constructor(
    var enabled: Boolean? = null,
    var type: Int? = null,
    var style: Int? = null,
    var showTitle: Boolean? = null,
    var showSearch: Boolean? = null,
    var pos: PosBean? = null,
    var title: String? = null,
    var count: Int? = null,
    var subtitle: String? = null,
    var url: String? = null,
    var sort: Int? = null,
    var position: Int? = null,
    var content: ContentBean? = null,
    var component: ComponentBean? = null,
    val list: List<SwipeItemBean>? = null,
    var isMore: Boolean? = null,
    var searchBox: SearchBoxBean? = null,
    var searchBoxStyle: SearchBoxStyleBean? = null,
    var sliderStyle: SliderStyleBean? = null,
    var searchIcons: List<SearchIconBean>? = null,
    var icon: String? = null,
    var guessTags: List<GuessTagBean>? = null,
    var sliderImages: List<SliderImageBean>? = null,
    var componentStyle: ComponentStyleBean? = null,
    var desc: String? = null,
    var level: Int? = null,
    var extra: String? = null,
    var tag: String? = null,
    var label: String? = null,
    var code: String? = null,
    var weight: Int? = null,
    var rank: Int? = null
)
