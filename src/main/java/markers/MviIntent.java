package markers;

/**
 * This is a marker interface for Intent.
 */
public interface MviIntent { }
