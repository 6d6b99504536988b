/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package xyz.doikki.norvovia;

public final class UnusedMarkerOne {}
