package protocol;

/**
 * A descriptor with a numeric type and a name.
 */
public interface Descriptor {
    
    int getType();
    
    String getName();
    
    @Override
    String toString();
}
