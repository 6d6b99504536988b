package qualifier;

public @interface AppliesTo {
    TypeLocation[] value();
}
