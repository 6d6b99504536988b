/*
 * Exposes a visibility flag as a mutable state flow that starts at true. The flow is created
 * lazily on first access, and the same instance is returned to every caller after that.
 */
package vzan.live.chuan_shan_jia.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

import com.vellevik.lib_base.base.BaseViewModel;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Lazy;
import kotlin.LazyKt;

@StabilityInferred(parameters = 0)
public final class HomeShortVideoViewModel extends BaseViewModel {
    public static final int stabilityBits = 8;

    @NonNull
    private final Lazy visibleState = LazyKt.lazy(() -> {
        return StateFlowKt.MutableStateFlow(true);
    });

    @NonNull
    public final MutableStateFlow<Boolean> getVisibleState() {
        return (MutableStateFlow) visibleState.getValue();
    }
}
