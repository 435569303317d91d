package app.serial;

import serializers.SerializerRegistry;

/**
 * Exposes the SerializerRegistry that this object holds.
 */
public interface SerializerHolder {
    SerializerRegistry getSerializer();
}
