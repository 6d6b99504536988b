package threading;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An {@link Exchanger} whose overridden exchange methods may only be called
 * from the thread that created it. The unchecked variants skip that check.
 */
public class ThreadBoundExchanger<V> extends Exchanger<V> {

    public final long threadId = Thread.currentThread().getId();

    public final String threadName = Thread.currentThread().getName();

    public V exchangeUnchecked(V value) throws InterruptedException {

        return super.exchange(value);
    }

    public V exchangeUncheckedTimeout(
        V value,
        long timeout,
        TimeUnit unit
    ) throws InterruptedException, TimeoutException {

        return super.exchange(value, timeout, unit);
    }

    /**
     * Exchange values with another thread.
     * Throws a {@link RuntimeException} when called from any thread
     * other than the creating one.
     *
     * @param value the object being offered in exchange
     * @return the other object received
     */
    @Override
    public V exchange(V value) throws InterruptedException {

        long id = Thread.currentThread().getId();

        if (id != threadId) {

            throw new RuntimeException(
                    "you must call exchange in the thread id:"
                        + id
                        + " thread name:"
                        + threadName );
        }

        return super.exchange(value);
    }

    /**
     * Exchange values with another thread, waiting at most the given time.
     * Throws a {@link RuntimeException} when called from any thread
     * other than the creating one.
     *
     * @param value the object being offered in exchange
     * @param timeout how long to wait before giving up, in units of {@code unit}
     * @param unit the unit of {@code timeout}
     * @return the other object received
     */
    @Override
    public V exchange(V value, long timeout, TimeUnit unit)
            throws InterruptedException, TimeoutException {

        long id = Thread.currentThread().getId();

        if (id != threadId) {

            throw new RuntimeException(
                    "you must call exchange in the thread id:"
                        + id
                        + " thread name:"
                        + threadName );
        }

        return super.exchange(value, timeout, unit);
    }
}
