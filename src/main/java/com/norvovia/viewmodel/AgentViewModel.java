package com.norvovia.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import ck.Nullable2;

import com.vellevik.lib_base.base.BaseViewModel;

@StabilityInferred(parameters = 0)
public final class AgentViewModel extends BaseViewModel {
    public static final int stability = 8;

    @Nullable2
    public Boolean enabled = true;

    @Nullable2
    public String code;

    @Nullable2
    public String name;

    @Nullable2
    public final String getCode() {
        return code;
    }

    @Nullable2
    public final String getName() {
        return name;
    }

    @Nullable2
    public final Boolean getEnabled() {
        return enabled;
    }

    public final void setCode(@Nullable2 String str) {
        code = str;
    }

    public final void setEnabled(@Nullable2 Boolean bool) {
        enabled = bool;
    }

    public final void setName(@Nullable2 String str) {
        name = str;
    }
}
