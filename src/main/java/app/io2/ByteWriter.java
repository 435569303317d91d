package app.io2;

/**
 * Interface for an object that writes bytes
 *
 */
public interface ByteWriter {
    /**
     * Writes a byte to the output.
     *
     * @param value the byte to be written
     */
    void writeByte(int value);
}
