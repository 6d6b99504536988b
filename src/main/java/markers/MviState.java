package markers;

/**
 * This is a marker interface for State.
 */
public interface MviState { }
