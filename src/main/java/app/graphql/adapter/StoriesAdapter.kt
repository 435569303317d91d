/*
 * Parses and writes the Data root of GetStoriesQuery. Its single required stories array holds
 * objects handled by StoryAdapter. If stories never appears, missingField fails the parse. Unlike
 * CommunityCommentAssetsAdapter, this chain has no nullable() step for the elements.
 */
package app.graphql.adapter

import app.query2.GetStoriesQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object StoriesAdapter : com.apollographql.apollo.api.Adapter<GetStoriesQuery.Data> {
    val FIELD_NAMES = listOf("stories")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetStoriesQuery.Data {
        var stories: List<GetStoriesQuery.Story>? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> stories = StoryAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetStoriesQuery.Data(stories = stories ?: missingField(reader, "stories"))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetStoriesQuery.Data) {
        writer.name("stories")
        StoryAdapter.obj().list().toJson(writer, customScalarAdapters, value.stories)
    }
}
