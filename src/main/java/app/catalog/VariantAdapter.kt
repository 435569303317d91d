/*
 * Converts the default variant of a catalog game between JSON and J2meCatalogGame.Default_variant,
 * covering nineteen keys that range from file paths and checksum to screen, input and engine
 * settings. GameAdapter reaches it through obj().nullable(), which handles the object braces and a
 * null variant. fromJson loops over keys in whatever order they arrive, keeping the last value for
 * each, and requires only id; toJson writes every key in RESPONSE_KEYS order, with nulls kept as
 * JSON null. Three fields are read without a declared type and keep whatever JSON shape they have.
 */
package app.catalog

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE")
public object VariantAdapter : Adapter<J2meCatalogGame.Default_variant> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      J2meCatalogGame.Default_variant {
    var id: String? = null
    var jarPath: String? = null
    var jadPath: String? = null
    var sha256: String? = null
    // Typed Any? because size_bytes is read with NullableAnyAdapter: the result is whatever Kotlin
    // value the JSON held, such as a number, string, map, list or boolean, so code using it must
    // check its runtime type.
    var sizeBytes: Any? = null
    var label: String? = null
    var fileNameOriginal: String? = null
    var screenWidth: Int? = null
    var screenHeight: Int? = null
    var orientation: String? = null
    var inputMode: String? = null
    var controlsPreset: String? = null
    var deviceProfile: String? = null
    var fpsLimit: Int? = null
    var midletClass: String? = null
    // system_properties and engine_overrides are untyped for the same reason; a JSON object here
    // arrives as a Map and an array as a List, nested to any depth.
    var systemProperties: Any? = null
    var engineOverrides: Any? = null
    var profileRevision: Int? = null
    var compatibility: String? = null
    while(true) {
      // Branch numbers 0 to 18 are positions in RESPONSE_KEYS; inserting a key anywhere but the
      // end shifts every later index, so the when and the list must be edited together.
      when(reader.selectName(RESPONSE_KEYS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> jarPath = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> jadPath = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> sha256 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> sizeBytes = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        5 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> fileNameOriginal = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // screen_width, screen_height, fps_limit and profile_revision are read as Int? through
        // NullableIntAdapter, unlike the untyped form used for size_bytes.
        7 -> screenWidth = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        8 -> screenHeight = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        9 -> orientation = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        10 -> inputMode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        11 -> controlsPreset = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        12 -> deviceProfile = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        13 -> fpsLimit = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        14 -> midletClass = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        15 -> systemProperties = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        16 -> engineOverrides = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        17 -> profileRevision = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        18 -> compatibility = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A variant object without an id key is rejected here, even if every other field was read.
    if (id == null) {
      // reports the missing field and never returns
      missingField(reader, "id")
    }
    return J2meCatalogGame.Default_variant(
      id = id,
      jar_path = jarPath,
      jad_path = jadPath,
      sha256 = sha256,
      size_bytes = sizeBytes,
      label = label,
      file_name_original = fileNameOriginal,
      screen_width = screenWidth,
      screen_height = screenHeight,
      orientation = orientation,
      input_mode = inputMode,
      controls_preset = controlsPreset,
      device_profile = deviceProfile,
      fps_limit = fpsLimit,
      midlet_class = midletClass,
      system_properties = systemProperties,
      engine_overrides = engineOverrides,
      profile_revision = profileRevision,
      compatibility = compatibility,
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: J2meCatalogGame.Default_variant,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("jar_path")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.jar_path)

    writer.name("jad_path")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.jad_path)

    writer.name("sha256")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.sha256)

    // NullableAnyAdapter writes the stored value back in the JSON shape it represents, whether
    // scalar, map or list, with null written as JSON null.
    writer.name("size_bytes")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.size_bytes)

    writer.name("label")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)

    writer.name("file_name_original")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.file_name_original)

    writer.name("screen_width")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.screen_width)

    writer.name("screen_height")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.screen_height)

    writer.name("orientation")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.orientation)

    writer.name("input_mode")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.input_mode)

    writer.name("controls_preset")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.controls_preset)

    writer.name("device_profile")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.device_profile)

    writer.name("fps_limit")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.fps_limit)

    writer.name("midlet_class")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.midlet_class)

    // Both untyped fields are written the same way as size_bytes, and a null one becomes JSON
    // null.
    writer.name("system_properties")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.system_properties)

    writer.name("engine_overrides")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.engine_overrides)

    writer.name("profile_revision")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.profile_revision)

    writer.name("compatibility")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.compatibility)
  }

  @JvmField
  val RESPONSE_KEYS: List<String> = listOf("id",
      "jar_path",
      "jad_path",
      "sha256",
      "size_bytes",
      "label",
      "file_name_original",
      "screen_width",
      "screen_height",
      "orientation",
      "input_mode",
      "controls_preset",
      "device_profile",
      "fps_limit",
      "midlet_class",
      "system_properties",
      "engine_overrides",
      "profile_revision",
      "compatibility")
}
