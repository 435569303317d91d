package app.graphql.adapter

import app.adapters.Adapter
import app.adapters.Adapters
import app.adapters.CustomScalarAdapters
import app.adapters.missingField
import app.query2.GetHomeTouchSkinsQuery
import app.util.JsonReader
import app.util.JsonWriter

/**
 * Top-level data for the touch skins query. touch_skins is required: each element goes through
 * GameAdapter3, and the list itself has no nullable wrapper.
 */
object TouchSkinsAdapter : Adapter<GetHomeTouchSkinsQuery.Data> {
  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeTouchSkinsQuery.Data,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeTouchSkinsQuery.Data {
    var touchSkins: List<GetHomeTouchSkinsQuery.SelleTra>? = null
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> touchSkins =
            Adapters.list(Adapters.adapterOf(GameAdapter3)).read(reader, customScalarAdapters)
        else -> break
      }
    }
    // An absent touch_skins key leaves this null and is reported through missingField. An empty
    // list passes the check.
    if (touchSkins == null) {
      missingField(reader, "touch_skins")
    }
    return GetHomeTouchSkinsQuery.Data(
      touchSkins = touchSkins
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeTouchSkinsQuery.Data,
  ) {
    writer.name("touch_skins")
    Adapters.list(Adapters.adapterOf(GameAdapter3)).write(writer, customScalarAdapters,
        value.touchSkins)
  }

  private val RESPONSE_KEYS: List<String> = listOf("touch_skins")
}
