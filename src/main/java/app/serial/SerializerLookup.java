package app.serial;

import kotlinx.serialization.KSerializer;

import reflection.ClassReference;

/**
 * Static entry points that pass both lookups unchanged to SerializerResolver.
 */
public abstract class SerializerLookup {
    public static final KSerializer serializerFor(ClassReference type) {
        return SerializerResolver.serializerFor(type);
    }

    public static final KSerializer serializerOf(ClassReference type) {
        return SerializerResolver.serializerOf(type);
    }
}
