/*
 * Declares a marker annotation with no members, kept in class files by default.
 */
package qualifier;

public @interface HierarchyRoot {
}
