package semaphore;

/**
 * A {@link Permit} built on {@link Bounds}.
 */
public final class BoundedPermit extends Bounds implements Permit {

    public BoundedPermit(int initialPermits, int totalPermits) {
        super(initialPermits, totalPermits);
    }
}
