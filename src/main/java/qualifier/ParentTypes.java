/*
 * Declares an annotation whose value is an array of classes.
 */
package qualifier;

public @interface ParentTypes {
    Class<?>[] value();
}
