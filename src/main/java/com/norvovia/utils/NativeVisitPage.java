package com.norvovia.utils;

import androidx.annotation.NonNull;

import df.ApiService;
import df.ApiProvider;

public enum NativeVisitPage {
    HOME,
    MINE;

    private final static ApiService<NativeVisitPage> entries =
            ApiProvider.entriesOf(values());

    @NonNull
    public static ApiService<NativeVisitPage> getEntries() {
        return entries;
    }
}
