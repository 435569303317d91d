/*
 * Converts GetHomeTouchSkinsQuery.Data, a required touch_skins array whose elements GameAdapter3
 * decodes as objects, between JSON and the model. fromJson fails through missingField if the key
 * never appears. writeValue writes the array back under the same key.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.missingField
import app.query2.GetHomeTouchSkinsQuery
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object TouchSkinsAdapter : Adapter<GetHomeTouchSkinsQuery.Data> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeTouchSkinsQuery.Data,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeTouchSkinsQuery.Data {
    var touchSkins: List<GetHomeTouchSkinsQuery.Touch_skin>? = null
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // list() reads a JSON array and decodes each element in turn. An empty array gives an
        // empty list, which passes the check below.
        0 -> touchSkins =
            GameAdapter3.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    if (touchSkins == null) {
      missingField(reader, "touch_skins")
    }
    return GetHomeTouchSkinsQuery.Data(
      touch_skins = touchSkins
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeTouchSkinsQuery.Data,
  ) {
    writer.name("touch_skins")
    // There is no nullable wrapper on the write side, so the list elements are non-null by type.
    GameAdapter3.obj().list().toJson(writer, customScalarAdapters,
        value.touch_skins)
  }

  private val RESPONSE_KEYS: List<String> = listOf("touch_skins")
}
