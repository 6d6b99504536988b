/*
 * Captures the generic MenuSnapshot type so Gson can deserialize cached snapshots.
 */
package com.norvovia.ui

import com.google.gson.reflect.TypeToken

class MenuSnapshotTypeToken :
    TypeToken<HomeBottomMenuHelper.MenuSnapshot>()
