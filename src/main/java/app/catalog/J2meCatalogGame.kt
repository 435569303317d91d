/*
 * Holds one catalog game record as Apollo fragment data, made of plain immutable values with
 * nested types for images and a default variant. Only the ids are non-null. Every other field,
 * including list entries, may be null, so readers must handle absent values.
 */
package app.catalog

import com.apollographql.apollo.api.Fragment

data class J2meCatalogGame(
    val id: String,
    val title_en: String?,
    val title_fa: String?,
    val description: String?,
    val description_fa: String?,
    val popularity_score: Int?,
    val developer: String?,
    val publisher: String?,
    val release_year: Int?,
    val genres: List<String?>?,
    val languages: List<String?>?,
    val original_file_name: String?,
    val cover: Cover?,
    val icon: Icon?,
    val screenshots: List<Screenshot?>?,
    val default_variant: Default_variant?,
) : Fragment.Data {
    data class Cover(
        val id: String,
        val filename_disk: String?,
    )

    data class Icon(
        val id: String,
        val filename_disk: String?,
    )

    /**
     * Each screenshot wraps its file reference in a nullable directus_files_id, so both the list
     * entry and the wrapper can be null before a file id is reached.
     */
    data class Screenshot(
        val directus_files_id: Directus_files_id?,
    )

    data class Directus_files_id(
        val id: String,
        val filename_disk: String?,
    )

    /**
     * size_bytes, system_properties and engine_overrides are typed Any?, so callers must check the
     * runtime type before using them.
     */
    data class Default_variant(
        val id: String,
        val jar_path: String?,
        val jad_path: String?,
        val sha256: String?,
        val size_bytes: Any?,
        val label: String?,
        val file_name_original: String?,
        val screen_width: Int?,
        val screen_height: Int?,
        val orientation: String?,
        val input_mode: String?,
        val controls_preset: String?,
        val device_profile: String?,
        val fps_limit: Int?,
        val midlet_class: String?,
        val system_properties: Any?,
        val engine_overrides: Any?,
        val profile_revision: Int?,
        val compatibility: String?,
    )
}
