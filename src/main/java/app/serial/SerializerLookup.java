/*
 * Thin wrappers over kotlinx.serialization lookup by KClass: serializerFor throws when no
 * serializer exists, while serializerOf returns null instead.
 */
package app.serial;

import kotlinx.serialization.KSerializer;

import kotlin.reflect.KClass;
import kotlinx.serialization.SerializersKt;

public abstract class SerializerLookup {
    public static final KSerializer serializerFor(KClass type) {
        return SerializersKt.serializer(type);
    }

    public static final KSerializer serializerOf(KClass type) {
        return SerializersKt.serializerOrNull(type);
    }
}
