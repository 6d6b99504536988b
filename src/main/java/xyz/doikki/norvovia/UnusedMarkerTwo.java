/*
 * Declares an empty final class, the same in form as UnusedMarkerOne.
 */
package xyz.doikki.norvovia;

public final class UnusedMarkerTwo {}
