/*
 * View model that adds no members to BaseViewModel.
 */
package com.norvovia.jpush;

import androidx.compose.runtime.internal.StabilityInferred;

import com.vellevik.lib_base.base.BaseViewModel;

@StabilityInferred(
        parameters = 0
)
public final class JPushViewModel extends BaseViewModel {
    public static final int $stable;

    static {
        // The stability flag is copied from BaseViewModel, since this subclass declares no state
        // of its own.
        $stable = BaseViewModel.$stable;
    }
}
