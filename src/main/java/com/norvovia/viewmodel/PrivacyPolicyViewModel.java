/*
 * Stores an agreement flag and a content string, both nullable and starting as null, behind
 * getters and setters.
 */
package com.norvovia.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.Nullable;

import com.vellevik.lib_base.base.BaseViewModel;

@StabilityInferred(parameters = 0)
public final class PrivacyPolicyViewModel extends BaseViewModel {
    public static final int stability = 8;

    @Nullable
    public Boolean agreed;

    @Nullable
    public String content;

    @Nullable
    public final Boolean getAgreed() {
        return agreed;
    }

    @Nullable
    public final String getContent() {
        return content;
    }

    /**
     * Reads content, so the url and the content are always the same value.
     */
    @Nullable
    public final String getUrl() {
        return content;
    }

    /**
     * Reads agreed, so setting the agreement also decides this result.
     */
    @Nullable
    public final Boolean isShowUrl() {
        return agreed;
    }

    public final void setAgreed(@Nullable Boolean bool) {
        agreed = bool;
    }

    public final void setContent(@Nullable String str) {
        content = str;
    }
}
