package threading;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

/**
 * An {@link Exchanger} that never blocks: both exchange methods ignore
 * their argument, return the value last passed to {@link #setValue}
 * and then clear it.
 */
public class ValueExchanger<V> extends Exchanger<V> {

    public V value;

    /**
     * Sets the next value to be returned by an exchange.
     *
     * @param v the next value to be exchanged
     */
    public void setValue(V v) { value = v; }

    /**
     * Same as {@link #exchange(Object)}; the timeout is ignored.
     *
     * @param v unused
     * @param timeout unused
     * @param unit unused
     * @return the stored value
     */
    @Override
    public V exchange(V v, long timeout, TimeUnit unit) {

        return exchange(value);
    }

    /**
     * Returns the stored value and clears it.
     *
     * @param v unused
     * @return the stored value
     */
    @Override
    public V exchange(V v) {

        try {
            return value;
        } finally {
            value = null;
        }
    }
}
