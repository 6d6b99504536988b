package markers;

/**
 * This is a marker interface for Effect.
 */
public interface MviEffect { }
