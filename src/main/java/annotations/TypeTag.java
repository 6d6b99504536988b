/*
 * Declares the runtime-retained annotation that TypeBounds names as its parent. An empty
 * ParentTypes plus HierarchyRoot mark it as having no parent itself.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qualifier.HierarchyRoot;
import qualifier.ParentTypes;

@Retention(RetentionPolicy.RUNTIME)
@Target({
    ElementType.TYPE_USE,
    ElementType.TYPE_PARAMETER
})
@ParentTypes({})
@HierarchyRoot
public @interface TypeTag {
    // Optional string values; when omitted, this defaults to an empty array rather than null.
    String[] value() default {};
}
