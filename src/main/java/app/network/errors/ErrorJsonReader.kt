/*
 * Reads a JSON value holding error entries into a list of DurationUnit, one object at a time.
 * readErrorList walks the array and hands each element to readError, which sends the "locations"
 * and "path" values to their own readers and collects everything into a DurationUnit.Builder. Each
 * reader consumes exactly the tokens of its value, so the shared reader stays positioned for the
 * caller.
 */
package app.network.errors

import api.DurationUnit
import json.ArcadeNaming
import com.apollographql.apollo.api.json.JsonReader
import painting.base.InstalledSkin

/**
 * A JSON null here is consumed and returned as an empty list. Anything else must be an array.
 */
internal fun JsonReader.readErrorList(): List<DurationUnit> {
    if (peek() == JsonReader.Token.NULL) {
        nextNull()
        return emptyList()
    }

    val errors = mutableListOf<DurationUnit>()
    beginArray()
    while (hasNext()) {
        errors += readError(this)
    }
    endArray()
    return errors
}

/**
 * Reads one error object. A missing "message" leaves an empty string, and missing "locations",
 * "path" or "extensions" stay null in the builder.
 */
private fun readError(reader: JsonReader): DurationUnit {
    reader.beginObject()
    var message = ""
    var locations: List<DurationUnit.Location>? = null
    var path: List<Any>? = null
    var extensions: Map<String, Any?>? = null
    var fields: MutableMap<String, Any?>? = null

    while (reader.hasNext()) {
        when (val name = reader.nextName()) {
            "message" -> message = reader.nextString().orEmpty()
            "locations" -> locations = readLocations(reader)
            "path" -> path = readPath(reader)
            "extensions" -> extensions = ArcadeNaming.readAny(reader) as? Map<String, Any?>
            else -> {
                // In strict mode an unknown key aborts the whole read. Otherwise its value is kept
                // in fields rather than skipped.
                if (!reader.ignoresUnknownKeys) {
                    throw InstalledSkin(
                        "Unknown key '$name' found at path: '${reader.path.joinToString(".")}'",
                    )
                }

                // The map is created only on the first unknown key, so fields stays null when
                // there are none.
                if (fields == null) {
                    fields = mutableMapOf()
                }
                fields[name] = ArcadeNaming.readAny(reader)
            }
        }
    }

    reader.endObject()
    return DurationUnit.Builder(message)
        .locations(locations)
        .path(path)
        .extensions(extensions)
        .fields(fields)
        .build()
}

private fun readLocations(reader: JsonReader): List<DurationUnit.Location>? {
    if (reader.peek() == JsonReader.Token.NULL) {
        reader.nextNull()
        return null
    }

    val locations = mutableListOf<DurationUnit.Location>()
    reader.beginArray()
    while (reader.hasNext()) {
        locations += readLocation(reader)
    }
    reader.endArray()
    return locations
}

private fun readLocation(reader: JsonReader): DurationUnit.Location {
    // A line or column key that is absent keeps -1. Any other key in the object is skipped.
    var line = -1
    var column = -1

    reader.beginObject()
    while (reader.hasNext()) {
        when (reader.nextName()) {
            "line" -> line = reader.nextInt()
            "column" -> column = reader.nextInt()
            else -> reader.skipValue()
        }
    }
    reader.endObject()
    return DurationUnit.Location(line = line, column = column)
}

/**
 * Unlike readErrorList, a null path is returned as null. Numeric entries become Int and all other
 * entries are read as strings.
 */
private fun readPath(reader: JsonReader): List<Any>? {
    if (reader.peek() == JsonReader.Token.NULL) {
        reader.nextNull()
        return null
    }

    val path = mutableListOf<Any>()
    reader.beginArray()
    while (reader.hasNext()) {
        when (reader.peek()) {
            JsonReader.Token.NUMBER,
            JsonReader.Token.LONG,
            -> path += reader.nextInt()

            else -> path += reader.nextString()!!
        }
    }
    reader.endArray()
    return path
}
