package semaphore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A suspending semaphore.
 */
public interface Permit {

    public abstract boolean isAvailable();

    public abstract int getPermits();

    @ck.m
    public abstract Object acquire(@ck.l Continuation<? super Unit> continuation);

    public abstract void release();
}
