package com.norvovia.bean;

import org.jetbrains.annotations.NotNull;

import df.a_2;
import df.c_2;

public enum MineMenuLayout {
    GRID,
    LIST;

    private static final a_2 $ENTRIES = c_2.c(values());

    @NotNull
    public static a_2<MineMenuLayout> getEntries() {
        return $ENTRIES;
    }
}
