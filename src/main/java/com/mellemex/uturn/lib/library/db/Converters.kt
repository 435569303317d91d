package com.mellemex.uturn.lib.library.db

import androidx.room.TypeConverter
import org.json.JSONArray

/**
 * Room converters of RetrogradeDatabase: a list of names is stored as a JSON array text.
 */
class Converters {
    @TypeConverter
    fun toJson(values: List<String>?): String? = values?.let { JSONArray(it).toString() }

    @TypeConverter
    fun toList(json: String?): List<String>? = json?.let { text ->
        val array = JSONArray(text)
        List(array.length()) { array.getString(it) }
    }
}
