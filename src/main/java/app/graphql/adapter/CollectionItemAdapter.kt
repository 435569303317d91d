/*
 * Turns each block entry of GetHomeQuery into GetHomeQuery.Block and back. Scalar keys are read
 * directly, while the item key is handed to HomeBlocksAdapter through a buffered, nullable object
 * wrapper. Only id is required; collection, sort and item stay null when absent.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object CollectionItemAdapter : Adapter<GetHomeQuery.Block> {
  val FIELD_NAMES: List<String> = listOf(
    "id",
    "collection",
    "sort",
    "item"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetHomeQuery.Block {
    var id: String? = null
    var collection: String? = null
    var sort: Int? = null
    var item: GetHomeQuery.Item? = null
    loop@while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> collection = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> sort = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) reads the whole item object into memory first, so HomeBlocksAdapter works on a
        // buffered copy rather than the live stream; nullable() turns a JSON null item into null.
        3 -> item =
            HomeBlocksAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Example: {"id":"b3","sort":2} gives Block(id="b3", collection=null, sort=2, item=null);
    // without id, missingField throws.
    if (id == null) {
      missingField(reader, "id")
    }
    return GetHomeQuery.Block(
      id = id,
      collection = collection,
      sort = sort,
      item = item
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.Block,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("collection")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.collection)
    writer.name("sort")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.sort)
    // This uses the same obj(true).nullable() wrapping as fromJson, so an item that is written
    // here can be read back by this adapter.
    writer.name("item")
    HomeBlocksAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
        value.item)
  }
}
