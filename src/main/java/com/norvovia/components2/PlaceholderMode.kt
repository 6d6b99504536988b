package com.norvovia.components2

/** Topic 收藏占位视图的类型：还没有收藏、需要登录 */
enum class PlaceholderMode { EMPTY, LOGIN }
