package vzan.live.chuan_shan_jia.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import annotation.NonNull2;

import com.vellevik.lib_base.base.BaseViewModel;

import flow.MutableStateFlowFactory;
import flow.MutableStateFlow;

import kotlin.Lazy;
import kotlin.LazyKt;

@StabilityInferred(parameters = 0)
public final class HomeShortVideoViewModel extends BaseViewModel {
    public static final int stabilityBits = 8;

    @NonNull2
    public final Lazy visibleState = LazyKt.lazy(() -> {
        return MutableStateFlowFactory.create(true);
    });

    @NonNull2
    public final MutableStateFlow<Boolean> getVisibleState() {
        return (MutableStateFlow) visibleState.getValue();
    }
}
