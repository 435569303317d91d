package app.fragment

import app.query.IdType
import app.query.IntType
import app.query.JsonType
import app.query.StringType
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledListType
import com.apollographql.apollo.api.CompiledNotNullType
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.ObjectType

/** Selection set of the J2meCatalogGame fragment, field for field as its document names them. */
object J2meGameSelections {
    private fun scalar(name: String, type: com.apollographql.apollo.api.CompiledType) = CompiledField.Builder(name, type).build()
    private val id = CompiledNotNullType(IdType.idType)
    private val files = ObjectType.Builder("directus_files").build()
    private val file = listOf(scalar("id", id), scalar("filename_disk", StringType.stringType))

    val selections: List<CompiledSelection> = listOf(
        scalar("id", id),
        scalar("title_en", StringType.stringType),
        scalar("title_fa", StringType.stringType),
        scalar("description", StringType.stringType),
        scalar("description_fa", StringType.stringType),
        scalar("popularity_score", IntType.intType),
        scalar("developer", StringType.stringType),
        scalar("publisher", StringType.stringType),
        scalar("release_year", IntType.intType),
        scalar("genres", CompiledListType(StringType.stringType)),
        scalar("languages", CompiledListType(StringType.stringType)),
        scalar("original_file_name", StringType.stringType),
        CompiledField.Builder("cover", files).selections(file).build(),
        CompiledField.Builder("icon", files).selections(file).build(),
        CompiledField.Builder("screenshots", CompiledListType(ObjectType.Builder("j2me_games_files").build()))
            .selections(listOf(CompiledField.Builder("directus_files_id", files).selections(file).build()))
            .build(),
        CompiledField.Builder("default_variant", ObjectType.Builder("j2me_variants").build()).selections(
            listOf(scalar("id", id)) + listOf(
                "jar_path", "jad_path", "sha256", "size_bytes", "label", "file_name_original", "screen_width",
                "screen_height", "orientation", "input_mode", "controls_preset", "device_profile", "fps_limit",
                "midlet_class", "system_properties", "engine_overrides", "profile_revision", "compatibility",
            ).map { scalar(it, JsonType.jsonType) },
        ).build(),
    )
}
