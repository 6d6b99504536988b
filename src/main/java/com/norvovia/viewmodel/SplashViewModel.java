/*
 * A view model with no state or methods of its own beyond its base class.
 */
package com.norvovia.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.vellevik.lib_base.base.BaseViewModel;

@StabilityInferred(parameters = 0)
public final class SplashViewModel extends BaseViewModel {
    public static final int stability = 0;
}
