package threading;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out sequential ids starting at 1.
 */
public final class IdGenerator {

    public static final AtomicInteger counter = new AtomicInteger(1);

    public static int nextId() { return counter.getAndIncrement(); }
}
