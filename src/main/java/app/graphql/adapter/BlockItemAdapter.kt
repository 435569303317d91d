package app.graphql.adapter

import app.graphql.runtime.Adapter
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.JsonReader
import app.graphql.runtime.JsonWriter
import app.graphql.runtime.missingField
import app.query2.GetHomeQuery

/**
 * Adapter for de/serializing the block_banner_image fragment of a home block
 */
internal object BlockItemAdapter: Adapter<GetHomeQuery.OnBlockBannerImage> {
  /**
   * Index order for selectName is id, title, show_title, action, action_url, platform, image, rom,
   * numbered 0 to 7. A new key needs a when branch at the matching index. __typename is not
   * listed; HomeBlocksAdapter reads it.
   */
  val RESPONSE_KEYS: List<String> = listOf("id", "title", "show_title", "action", "action_url", "platform", "image", "rom")

  /**
   * HomeBlocksAdapter calls this after rewinding, so the reader starts at the beginning of the
   * block object.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.OnBlockBannerImage {
    var id: String? = null
    var title: String? = null
    var show_title: Boolean? = null
    var action: String? = null
    var action_url: String? = null
    var platform: GetHomeQuery.Platform8? = null
    var image: GetHomeQuery.Image? = null
    var rom: GetHomeQuery.Rom? = null

    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> {
          id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        }
        1 -> {
          title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        }
        2 -> {
          show_title = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        }
        3 -> {
          action = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        }
        4 -> {
          action_url = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        }
        5 -> {
          // platform, image and rom are each optional nested objects. A JSON null for any of them
          // gives null, not an error.
          platform = Adapters.nullable(Adapters.typed(PlatformAdapter2)).fromJson(reader, customScalarAdapters)
        }
        6 -> {
          image = Adapters.nullable(Adapters.typed(FilenameDiskAdapter6)).fromJson(reader, customScalarAdapters)
        }
        7 -> {
          rom = Adapters.nullable(Adapters.typed(RomDetailsAdapter2)).fromJson(reader, customScalarAdapters)
        }
        else -> break
      }
    }

    // id is the only required field. Every other field stays null when the key is absent.
    if (id == null) {
      missingField(reader, "id")
    }

    return GetHomeQuery.OnBlockBannerImage(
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

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.OnBlockBannerImage) {
    write(writer, customScalarAdapters, value)
  }

  /**
   * Only names and values are emitted. HomeBlocksAdapter.write calls this inside the object where
   * it has already written __typename.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.OnBlockBannerImage) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("title")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name("show_title")
    Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.show_title)

    writer.name("action")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.action)

    writer.name("action_url")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.action_url)

    writer.name("platform")
    Adapters.nullable(Adapters.typed(PlatformAdapter2)).toJson(writer, customScalarAdapters, value.platform)

    writer.name("image")
    Adapters.nullable(Adapters.typed(FilenameDiskAdapter6)).toJson(writer, customScalarAdapters, value.image)

    writer.name("rom")
    Adapters.nullable(Adapters.typed(RomDetailsAdapter2)).toJson(writer, customScalarAdapters, value.rom)
  }
}
