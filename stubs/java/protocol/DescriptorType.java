// Stand-in for the protocol library's built-in descriptor table (not served): no built-in entries, so every code
// is described by a plain descriptor carrying that code.
package protocol;

public final class DescriptorType {

    public static Descriptor[] values() {
        return new Descriptor[0];
    }

    public static Descriptor getByType(int type) {
        return new Descriptor() {
            @Override
            public int getType() { return type; }

            @Override
            public String getName() { return "UNKNOWN"; }

            @Override
            public String toString() { return getName() + "(" + type + ")"; }
        };
    }
}
