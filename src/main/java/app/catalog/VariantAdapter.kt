package app.catalog

import P6.A_2
import P6.a_2
import T6.f_2
import T6.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE")
public object VariantAdapter : a_2<CatalogGame.DefaultVariant> {
  public override fun a(reader: f_2, customScalarAdapters: A_2):
      CatalogGame.DefaultVariant {
    var id: String? = null
    var jarPath: String? = null
    var jadPath: String? = null
    var sha256: String? = null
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
    var systemProperties: Any? = null
    var engineOverrides: Any? = null
    var profileRevision: Int? = null
    var compatibility: String? = null
    // Each index selects a position in RESPONSE_KEYS, so inserting or reordering a key shifts
    // every later branch. Any value outside 0..18 ends the loop.
    while(true) {
      when(reader.t2(RESPONSE_KEYS)) {
        // If a key repeats, its branch runs again and the later value overwrites the earlier one.
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> jarPath = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> jadPath = P6.b_2.i.a(reader, customScalarAdapters)
        3 -> sha256 = P6.b_2.i.a(reader, customScalarAdapters)
        // sizeBytes is typed Any? and read with the same adapter as systemProperties and
        // engineOverrides, so its runtime type is not fixed here.
        4 -> sizeBytes = P6.b_2.m.a(reader, customScalarAdapters)
        5 -> label = P6.b_2.i.a(reader, customScalarAdapters)
        6 -> fileNameOriginal = P6.b_2.i.a(reader, customScalarAdapters)
        7 -> screenWidth = P6.b_2.k.a(reader, customScalarAdapters)
        8 -> screenHeight = P6.b_2.k.a(reader, customScalarAdapters)
        9 -> orientation = P6.b_2.i.a(reader, customScalarAdapters)
        10 -> inputMode = P6.b_2.i.a(reader, customScalarAdapters)
        11 -> controlsPreset = P6.b_2.i.a(reader, customScalarAdapters)
        12 -> deviceProfile = P6.b_2.i.a(reader, customScalarAdapters)
        13 -> fpsLimit = P6.b_2.k.a(reader, customScalarAdapters)
        14 -> midletClass = P6.b_2.i.a(reader, customScalarAdapters)
        15 -> systemProperties = P6.b_2.m.a(reader, customScalarAdapters)
        16 -> engineOverrides = P6.b_2.m.a(reader, customScalarAdapters)
        17 -> profileRevision = P6.b_2.k.a(reader, customScalarAdapters)
        18 -> compatibility = P6.b_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }
    if (id == null) {
      // reports the missing field and never returns
      P6.f_2.a(reader, "id")
    }
    return CatalogGame.DefaultVariant(
      id = id,
      jarPath = jarPath,
      jadPath = jadPath,
      sha256 = sha256,
      sizeBytes = sizeBytes,
      label = label,
      fileNameOriginal = fileNameOriginal,
      screenWidth = screenWidth,
      screenHeight = screenHeight,
      orientation = orientation,
      inputMode = inputMode,
      controlsPreset = controlsPreset,
      deviceProfile = deviceProfile,
      fpsLimit = fpsLimit,
      midletClass = midletClass,
      systemProperties = systemProperties,
      engineOverrides = engineOverrides,
      profileRevision = profileRevision,
      compatibility = compatibility,
    )
  }

  /**
   * Writes every key in RESPONSE_KEYS order, each with the adapter its read branch uses. When
   * adding a field, keep the key, branch and writer in step.
   */
  public override fun b(
    writer: g_2,
    customScalarAdapters: A_2,
    `value`: CatalogGame.DefaultVariant,
  ) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)

    writer.H("jar_path")
    P6.b_2.i.b(writer, customScalarAdapters, value.jarPath)

    writer.H("jad_path")
    P6.b_2.i.b(writer, customScalarAdapters, value.jadPath)

    writer.H("sha256")
    P6.b_2.i.b(writer, customScalarAdapters, value.sha256)

    writer.H("size_bytes")
    P6.b_2.m.b(writer, customScalarAdapters, value.sizeBytes)

    writer.H("label")
    P6.b_2.i.b(writer, customScalarAdapters, value.label)

    writer.H("file_name_original")
    P6.b_2.i.b(writer, customScalarAdapters, value.fileNameOriginal)

    writer.H("screen_width")
    P6.b_2.k.b(writer, customScalarAdapters, value.screenWidth)

    writer.H("screen_height")
    P6.b_2.k.b(writer, customScalarAdapters, value.screenHeight)

    writer.H("orientation")
    P6.b_2.i.b(writer, customScalarAdapters, value.orientation)

    writer.H("input_mode")
    P6.b_2.i.b(writer, customScalarAdapters, value.inputMode)

    writer.H("controls_preset")
    P6.b_2.i.b(writer, customScalarAdapters, value.controlsPreset)

    writer.H("device_profile")
    P6.b_2.i.b(writer, customScalarAdapters, value.deviceProfile)

    writer.H("fps_limit")
    P6.b_2.k.b(writer, customScalarAdapters, value.fpsLimit)

    writer.H("midlet_class")
    P6.b_2.i.b(writer, customScalarAdapters, value.midletClass)

    writer.H("system_properties")
    P6.b_2.m.b(writer, customScalarAdapters, value.systemProperties)

    writer.H("engine_overrides")
    P6.b_2.m.b(writer, customScalarAdapters, value.engineOverrides)

    writer.H("profile_revision")
    P6.b_2.k.b(writer, customScalarAdapters, value.profileRevision)

    writer.H("compatibility")
    P6.b_2.i.b(writer, customScalarAdapters, value.compatibility)
  }

  /**
   * Nineteen keys with indices 0 to 18. For example, screen_width is 7 and screen_height is 8,
   * matching the branches that fill those fields.
   */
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
