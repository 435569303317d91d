/*
 * Converts the home object of GetHomeQuery between JSON and GetHomeQuery.Home. It reads a required
 * id string and an optional list of blocks, and CollectionItemAdapter handles each block. Both
 * directions handle only the fields inside the object, so callers wrap it with obj() to open and
 * close the braces.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetHomeQuery

public object BlocksAdapter : Adapter<GetHomeQuery.Home> {
  /**
   * selectName returns the position of a name in this list, so the when branches below must keep
   * this order.
   */
  public val BLOCKS_NAMES: List<String> = listOf("id", "blocks")



  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetHomeQuery.Home {
    var id: String? = null
    var blocks: List<GetHomeQuery.Block>? = null

    while (true) {
      when (reader.selectName(BLOCKS_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // list().nullable() lets the whole array be JSON null, but each entry goes through obj()
        // without nullable(), so every entry must be an object.
        1 -> blocks = CollectionItemAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    if (id == null) {
      missingField(reader, "id")
    }

    return GetHomeQuery.Home(
        id = id,
        blocks = blocks
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      `value`: GetHomeQuery.Home) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("blocks")
    CollectionItemAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.blocks)
  }
}
