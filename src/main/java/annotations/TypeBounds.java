/*
 * Declares a runtime-retained type annotation that ParentTypes lists under TypeTag, and whose
 * AppliesTo setting limits it to the explicit lower and upper bound locations.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qualifier.AppliesTo;
import qualifier.ParentTypes;
import qualifier.TypeLocation;

@Retention(RetentionPolicy.RUNTIME)
@Target({
    ElementType.TYPE_USE,
    ElementType.TYPE_PARAMETER
})
@ParentTypes(TypeTag.class)
@AppliesTo({
    TypeLocation.EXPLICIT_LOWER_BOUND,
    TypeLocation.EXPLICIT_UPPER_BOUND
})
public @interface TypeBounds {
}
