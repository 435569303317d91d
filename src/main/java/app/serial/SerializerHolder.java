/*
 * Exposes the kotlinx.serialization SerializersModule that an implementation holds.
 */
package app.serial;

import kotlinx.serialization.modules.SerializersModule;

public interface SerializerHolder {
    SerializersModule getSerializer();
}
