package com.norvovia.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import ck.Nullable2;

import com.vellevik.lib_base.base.BaseViewModel;

@StabilityInferred(parameters = 0)
public final class PrivacyPolicyViewModel extends BaseViewModel {
    public static final int stability = 8;

    @Nullable2
    public Boolean agreed;

    @Nullable2
    public String content;

    @Nullable2
    public final Boolean getAgreed() {
        return agreed;
    }

    @Nullable2
    public final String getContent() {
        return content;
    }

    public final void setAgreed(@Nullable2 Boolean bool) {
        agreed = bool;
    }

    public final void setContent(@Nullable2 String str) {
        content = str;
    }
}
