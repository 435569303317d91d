/*
 * Decodes a value from a kotlinx.serialization Decoder and exposes the descriptor for its shape.
 */
package app.serial;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface ValueDeserializer {
    Object deserialize(Decoder decoder);
    SerialDescriptor getDescriptor();
}
