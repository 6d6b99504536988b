/*
 * View model for a short-play item that adds no state beyond its base class.
 */
package vzan.live.chuan_shan_jia.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.vellevik.lib_base.base.BaseViewModel;

@StabilityInferred(parameters = 0)
public final class ShortPlayItemViewModel extends BaseViewModel {
    public static final int stabilityBits = 0;
}
