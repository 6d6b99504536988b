package protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * A registry mapping type codes to {@link Descriptor} instances.
 */
public final class DescriptorRegistry {

    public static final Map<Integer, Descriptor> registry = new HashMap<>();

    static {

        for (Descriptor descriptor : DescriptorType.values())
            registry.put(descriptor.getType(), descriptor);
    }

    /**
     * Finds a descriptor by type code.
     *
     * @param type the type code
     * @return the registered descriptor, or the result of
     * {@link DescriptorType#getByType(int)} if none is registered
     */
    public static Descriptor getByType(int type) {

        if (!registry.containsKey(type))
            return DescriptorType.getByType(type);
        
        return registry.get(type);
    }
}
