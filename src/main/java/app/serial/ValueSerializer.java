/*
 * Encodes a value through a kotlinx.serialization Encoder and exposes the descriptor for its
 * shape.
 */
package app.serial;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface ValueSerializer {
    SerialDescriptor getDescriptor();
    void serialize(Encoder encoder, Object value);
}
