/*
 * Lists two constants for explicit lower and upper bounds.
 */
package qualifier;

public enum TypeLocation { EXPLICIT_LOWER_BOUND, EXPLICIT_UPPER_BOUND }
