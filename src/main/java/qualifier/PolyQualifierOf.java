package qualifier;

public @interface PolyQualifierOf {
    Class<?> value();
}
