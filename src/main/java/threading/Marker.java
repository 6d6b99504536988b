/*
 * Declares an empty final class with no members or behaviour.
 */
package threading;

public final class Marker { }
