/*
 * Extends a serializers-module holder with encoding a value to text through a given
 * ValueSerializer.
 */
package app.serial;

public interface StringSerializer extends SerializerHolder {
    String encodeToString(ValueSerializer serializer, Object value);
}
