// Stand-in for the AppLog SDK's base event (not served): a timed, cloneable event record.
package event;

public abstract class EventBase implements Cloneable {
    public long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public EventBase clone() {
        try {
            return (EventBase) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
