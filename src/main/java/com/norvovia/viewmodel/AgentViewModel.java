/*
 * Holds page state in three nullable public fields, read and written through matching accessors;
 * enabled starts as true, while code and name start as null.
 */
package com.norvovia.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.Nullable;

import com.vellevik.lib_base.base.BaseViewModel;

@StabilityInferred(parameters = 0)
public final class AgentViewModel extends BaseViewModel {
    public static final int stability = 8;

    @Nullable
    public Boolean enabled = true;

    @Nullable
    public String code;

    @Nullable
    public String name;

    @Nullable
    public final String getCode() {
        return code;
    }

    @Nullable
    public final String getName() {
        return name;
    }

    @Nullable
    public final Boolean getEnabled() {
        return enabled;
    }

    /**
     * Writes the same field as setCode, so whichever of the two runs last decides the code.
     */
    public final void setPageParam(@Nullable String str) {
        code = str;
    }

    public final void setCode(@Nullable String str) {
        code = str;
    }

    public final void setEnabled(@Nullable Boolean bool) {
        enabled = bool;
    }

    public final void setName(@Nullable String str) {
        name = str;
    }
}
