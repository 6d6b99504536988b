/*
 * Two layout choices for a menu: grid or list.
 */
package com.norvovia.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MineMenuLayout {
    GRID,
    LIST;

    /**
     * Built once from values(), so getEntries hands back the same list on every call.
     */
    private static final EnumEntries<MineMenuLayout> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MineMenuLayout> getEntries() {
        return $ENTRIES;
    }
}
