/*
 * Defines the GetStories GraphQL query for the Apollo client. It holds an optional stories filter
 * and supplies the query text, operation id and root field. Responses are parsed through adapter()
 * into Data. Each Story in Data nests platform, ROM, cover, logo and asset records that mirror the
 * selection set in queryText().
 */
package app.query2

import com.apollographql.apollo.api.obj
import app.graphql.adapter.FilterVariablesWriter
import app.graphql.adapter.StoriesAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import app.query.StoriesFilter
import app.query.QueryFields
import app.query3.StoriesQuery

/**
 * Being a data class, two queries with equal filters compare equal.
 */
data class GetStoriesQuery (
    val filter: Optional<StoriesFilter?>,
) : Query<GetStoriesQuery.Data> {

    companion object {
        const val VERSION: Int = 8

        /**
         * Returned by adapter(), so every response is parsed by StoriesAdapter wrapped with obj().
         */
        val cacheConfig: Adapter<Data> = StoriesAdapter.obj()

        /**
         * Returned by rootField(): a root field named "data", typed by QueryFields.queryTable,
         * with the StoriesQuery.storiesQuery selections.
         */
        val request: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
        .selections(StoriesQuery.storiesQuery)
        .build()

        /**
         * The escaped \$ keeps $filter as literal GraphQL variable syntax instead of a Kotlin
         * string template.
         */
        fun queryText(): String = "query GetStories(\$filter: stories_filter) { stories(filter: \$filter) { id status date_created date_updated story_type user_group story_action story_text story_action_text story_action_url duration story_platform { id display_name_en display_name_fa status platform_id } market_action story_rom { id platform_id title_en title_fa platform { id display_name_en display_name_fa status } rom_cover { id filename_disk filename_download } rom_logo { id filename_disk filename_download } } story_asset { id filename_disk filename_download } } }"
    }

    override fun adapter(): Adapter<Data> = cacheConfig

    /**
     * Writing is delegated to FilterVariablesWriter, which receives this query and the
     * withDefaults flag; filter is an Optional, so an absent filter and an explicit null are
     * distinct values.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaults: Boolean) {
        FilterVariablesWriter.writeVariables(writer, this, customScalarAdapters, withDefaults)
    }

    /**
     * A fixed constant that does not change when queryText() is edited.
     */
    override fun id(): String = "c65faafde0470509836d18dc3b967ee19a442aee7ac4a81e13551e599ac70188"

    override fun document(): String = queryText()

    override fun name(): String = "GetStories"

    override fun rootField(): CompiledField = request

    override fun toString(): String {
        return "GetStoriesQuery(filter=$filter)"
    }

    data class Data(
        val stories: List<Story>,
    ) : Query.Data

    /**
     * Only id is non-null. The date fields are typed Any?, so they hold whatever the adapter
     * produces.
     */
    data class Story(
        val id: String,
        val status: String?,
        val date_created: Any?,
        val date_updated: Any?,
        val story_type: String?,
        val user_group: String?,
        val story_action: String?,
        val story_text: String?,
        val story_action_text: String?,
        val story_action_url: String?,
        val duration: String?,
        val story_platform: Story_platform?,
        val market_action: String?,
        val story_rom: Story_rom?,
        val story_asset: Story_asset?,
    )

    data class Story_platform(
        val id: String,
        val display_name_en: String?,
        val display_name_fa: String?,
        val status: String?,
        val platform_id: String?,
    )

    data class Story_rom(
        val id: String,
        val platform_id: String?,
        val title_en: String?,
        val title_fa: String?,
        val platform: Platform?,
        val rom_cover: Rom_cover?,
        val rom_logo: Rom_logo?,
    )

    data class Platform(
        val id: String,
        val display_name_en: String?,
        val display_name_fa: String?,
        val status: String?,
    )

    /**
     * filename_download is non-null while filename_disk may be null, the same as in Rom_logo and
     * Story_asset.
     */
    data class Rom_cover(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    data class Rom_logo(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    data class Story_asset(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )
}
