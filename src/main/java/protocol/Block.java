package protocol;

import java.util.Objects;

/**
 * A typed block made of name bytes and data bytes.
 * The getters return copies of the arrays.
 */
public class Block {

    public final byte[] data;

    public final byte[] name;

    public final int type;

    public Block(int type, byte[] name, byte[] data) {

        Objects.requireNonNull(name, "Block name bytes must not be null.");
        this.data = data;
        this.name = name;
        this.type = type;
    }

    public byte[] getData() { return data.clone(); }

    public byte[] getName() { return name.clone(); }

    public int getType() { return type; }

    public boolean isSpecial() { return type == StatusCodes.CODE_1028; }
}
