/*
 * Defines a GraphQL query, taking no variables, that requests published touch skins sorted by
 * featured and then name_en, with each skin's platform names and screenshot file names. As in the
 * subscription offers query, id, document, name, adapter and root field come from shared companion
 * constants. The response is read through ADAPTER into Data, whose Touch_skin entries nest
 * Platform_id and Screenshot, which in turn nests Directus_files_id.
 */
package app.query2

import app.query.QueryFields
import app.query3.TouchSkinsQuery
import app.graphql.adapter.TouchSkinsAdapter2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

class GetTouchSkinsQuery : Query<GetTouchSkinsQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = ADAPTER

    override fun rootField(): CompiledField = RESPONSE_FIELD

    /**
     * The class holds no state, so equality checks only the exact runtime class and every instance
     * equals every other; hashCode returns the class hash to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == GetTouchSkinsQuery::class

    override fun hashCode(): Int = GetTouchSkinsQuery::class.hashCode()

    data class Platform_id(
        val platform_id: String?,
        val display_name_en: String?,
        val display_name_fa: String?,
    )

    data class Directus_files_id(
        val filename_disk: String?,
    )

    data class Screenshot(
        val directus_files_id: Directus_files_id?,
    )

    /**
     * screenshots may be null or hold null entries, and each entry's directus_files_id and its
     * filename_disk may also be null, so code reaching a file name must check every level.
     */
    data class Touch_skin(
        val id: String,
        val skin_id: String?,
        val controller_id: String?,
        val name_en: String?,
        val name_fa: String?,
        val short_description_en: String?,
        val short_description_fa: String?,
        val description_en: String?,
        val description_fa: String?,
        val author: String?,
        val featured: Boolean?,
        val sha256: String?,
        val size: Int?,
        val version: String?,
        val platform_id: Platform_id?,
        val screenshots: List<Screenshot?>?,
    )

    data class Data(
        val touch_skins: List<Touch_skin>,
    ) : Query.Data

    companion object {
        const val OPERATION_ID: String = "e12383dc83deb217ccf43548908d718f5bae619ee54724eb18c05963ba389b66"

        const val OPERATION_NAME: String = "GetTouchSkins"

        /**
         * Unlike the subscription offers document, this one declares no variables, which is why
         * serializeVariables below writes nothing.
         */
        val OPERATION_DOCUMENT: String
            get() = "query GetTouchSkins { touch_skins(filter: { status: { _eq: \"published\" }  } , sort: [\"-featured\",\"name_en\"]) { id skin_id controller_id name_en name_fa short_description_en short_description_fa description_en description_fa author featured sha256 size version platform_id { platform_id display_name_en display_name_fa } screenshots { directus_files_id { filename_disk } } } }"

        val ADAPTER: Adapter<Data> = TouchSkinsAdapter2.obj()

        val RESPONSE_FIELD: CompiledField = CompiledField.Builder("data", QueryFields.queryTable
        ).selections(TouchSkinsQuery.touchSkinsQuery
        ).build()
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        // This query has no variables to write.
    }
}
