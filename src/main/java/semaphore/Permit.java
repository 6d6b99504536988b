/*
 * Declares a permit counter that callers can query, acquire through a Kotlin Continuation, and
 * release again.
 */
package semaphore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A suspending semaphore.
 */
public interface Permit {

    public abstract boolean isAvailable();

    public abstract int getPermits();

    @org.jetbrains.annotations.Nullable
    public abstract Object acquire(@org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation);

    public abstract void release();
}
