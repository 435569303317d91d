/*
 * Converts the banner-image variant of a home block between JSON and
 * GetHomeQuery.OnBlock_banner_image. fromJson collects each known key into a local variable,
 * requires id, and then builds the object. toJson forwards to write, which emits the eight fields
 * in RESPONSE_KEYS order. Neither method opens or closes a JSON object, so the surrounding adapter
 * owns the braces, and these fields land in the same object as its __typename.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import app.query2.GetHomeQuery

/**
 * Adapter for de/serializing the block_banner_image fragment of a home block
 */
internal object BlockItemAdapter: Adapter<GetHomeQuery.OnBlock_banner_image> {
  /**
   * selectName returns a key's index in this list, so the when branches 0 to 7 must keep this
   * order, and a new key needs a branch with the matching index.
   */
  val RESPONSE_KEYS: List<String> = listOf("id", "title", "show_title", "action", "action_url", "platform", "image", "rom")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.OnBlock_banner_image {
    var id: String? = null
    var title: String? = null
    var show_title: Boolean? = null
    var action: String? = null
    var action_url: String? = null
    var platform: GetHomeQuery.Platform? = null
    var image: GetHomeQuery.Image? = null
    var rom: GetHomeQuery.Rom? = null

    // The loop runs once per recognised key, and any result outside 0..7 ends it. Keys may
    // therefore arrive in any order, and a key seen twice keeps its last value.
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> {
          // id uses the non-null StringAdapter, so a JSON null here fails while reading instead of
          // leaving id null.
          id = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        1 -> {
          title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        }
        2 -> {
          show_title = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        }
        3 -> {
          action = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        }
        4 -> {
          action_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        }
        5 -> {
          // The nested objects go through obj() for their braces and through nullable(), so a JSON
          // null yields a null property.
          platform = PlatformAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        }
        6 -> {
          image = FilenameDiskAdapter6.obj().nullable().fromJson(reader, customScalarAdapters)
        }
        7 -> {
          rom = RomDetailsAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        }
        else -> break
      }
    }

    // missingField throws, which is why id can be passed as non-null below; every other field
    // simply stays null when its key is absent.
    if (id == null) {
      missingField(reader, "id")
    }

    return GetHomeQuery.OnBlock_banner_image(
      id = id,
      title = title,
      show_title = show_title,
      action = action,
      action_url = action_url,
      platform = platform,
      image = image,
      rom = rom
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.OnBlock_banner_image) {
    write(writer, customScalarAdapters, value)
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.OnBlock_banner_image) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name("show_title")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.show_title)

    writer.name("action")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.action)

    writer.name("action_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.action_url)

    writer.name("platform")
    PlatformAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.platform)

    writer.name("image")
    FilenameDiskAdapter6.obj().nullable().toJson(writer, customScalarAdapters, value.image)

    writer.name("rom")
    RomDetailsAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.rom)
  }
}
