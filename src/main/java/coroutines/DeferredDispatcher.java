/*
 * Wraps a coroutine dispatcher and, on every call, picks either Dispatchers.Unconfined or the
 * wrapped delegate based on a volatile int flag. All four dispatcher operations route through
 * resolveDispatcher, so a change to the flag affects only calls made afterwards; work already
 * dispatched stays with whichever dispatcher received it. The flag starts at 1, so coroutines run
 * unconfined until setUnconfined(false) or setState(0) is called.
 */
package coroutines;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlinx.coroutines.InternalCoroutinesApi;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DeferredDispatcher extends CoroutineDispatcher {
    @NonNull
    public final CoroutineDispatcher delegate;
    // Looked up by name through stateUpdater
    public volatile int b;

    /**
     * Reflective updater bound to field b by name; renaming that field makes this lookup fail when
     * the class initialises.
     */
    public static final AtomicIntegerFieldUpdater stateUpdater = AtomicIntegerFieldUpdater.newUpdater(DeferredDispatcher.class, "b");

    public DeferredDispatcher(@NonNull CoroutineDispatcher delegate) {
        this.delegate = delegate;
        this.b = 1; // 默认使用 Unconfined
    }

    public final CoroutineDispatcher resolveDispatcher() {
        // Only exactly 1 selects Unconfined; any other value, such as setState(2) or setState(-1),
        // falls through to the delegate.
        return getStateUpdater().get(this) == 1
            ? kotlinx.coroutines.Dispatchers.getUnconfined()
            : delegate;
    }

    @Override
    public void dispatch(@NonNull CoroutineContext context, @NonNull Runnable runnable) {
        resolveDispatcher().dispatch(context, runnable);
    }

    @Override
    public boolean isDispatchNeeded(@NonNull CoroutineContext context) {
        return resolveDispatcher().isDispatchNeeded(context);
    }

    @InternalCoroutinesApi
    @Override
    public void dispatchYield(@NonNull CoroutineContext context, @NonNull Runnable runnable) {
        resolveDispatcher().dispatchYield(context, runnable);
    }

    @Override
    @NonNull
    public CoroutineDispatcher limitedParallelism(int parallelism, @Nullable String name) {
        // The limited view comes from whichever dispatcher is chosen at this moment, so it does
        // not follow later changes to the flag.
        return resolveDispatcher().limitedParallelism(parallelism, name);
    }

    public final void setState(int value) {
        // Accepts any int without checking it; isUnconfined reports true only for 1.
        this.b = value;
    }

    public final int getState() {
        return b;
    }

    public final boolean isUnconfined() {
        return b == 1;
    }

    public final void setUnconfined(boolean useUnconfined) {
        this.b = useUnconfined ? 1 : 0;
    }

    public static final AtomicIntegerFieldUpdater getStateUpdater() {
        return stateUpdater;
    }

    @Override
    @NonNull
    public String toString() {
        // The current flag value is not included in this text.
        return "DeferredDispatchCoroutineDispatcher(delegate=" + delegate + ")";
    }
}
