package com.norvovia.utils;

import ck.NonNull2;

import df.ApiService;
import df.ApiProvider;

public enum NativeVisitPage {
    HOME,
    MINE;

    private final static ApiService<NativeVisitPage> entries =
            ApiProvider.entriesOf(values());

    @NonNull2
    public static ApiService<NativeVisitPage> getEntries() {
        return entries;
    }
}
