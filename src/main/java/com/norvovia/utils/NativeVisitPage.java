/*
 * Lists two pages, HOME and MINE, and caches their entries list once, so getEntries returns the
 * same object on every call.
 */
package com.norvovia.utils;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NativeVisitPage {
    HOME,
    MINE;

    private final static EnumEntries<NativeVisitPage> entries =
            EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<NativeVisitPage> getEntries() {
        return entries;
    }
}
