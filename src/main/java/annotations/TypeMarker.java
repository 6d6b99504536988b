/*
 * Declares an element-free annotation for type uses and type parameters, linked to TypeTag through
 * PolyQualifierOf.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import qualifier.PolyQualifierOf;

@Target({
    // TYPE_USE allows placement on any type occurrence, including generic arguments and casts.
    ElementType.TYPE_USE,
    ElementType.TYPE_PARAMETER
})
@PolyQualifierOf(TypeTag.class)
public @interface TypeMarker {
}
