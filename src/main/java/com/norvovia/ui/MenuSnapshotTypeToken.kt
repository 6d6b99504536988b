package com.norvovia.ui

import i9.a_2

class MenuSnapshotTypeToken :
    a_2<HomeBottomMenuHelper.MenuSnapshot>()
