/*
 * Defines one GraphQL query that fetches the community profile owned by a given user id, along
 * with the types its response is parsed into. The companion builds the shared pieces once: the
 * response adapter, the compiled root field whose selections come from
 * app.query3.CommunityProfileQuery, and the query text. The instance overrides return those
 * pieces. The framework takes document(), id() and name() for the request, writes userId through
 * serializeVariables, and turns the response into Data2 (a list of CommunityProfile rows) through
 * adapter(). Equality and hashing depend only on userId, so two queries for the same user are
 * interchangeable.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.CommunityProfileListAdapter
import app.graphql.adapter.UserIdSerializer
import app.query.QueryFields

class CommunityProfileQuery(
    val userId: String
) : Query<CommunityProfileQuery.Data2> {
    companion object {
        val adapter: Adapter<CommunityProfileQuery.Data2> = CommunityProfileListAdapter.obj()

        /**
         * Built once when the companion loads and shared by every instance through rootField();
         * its root is named "data" and its selections come from app.query3 rather than from the
         * query text below.
         */
        val responseFields: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
            .selections(app.query3.CommunityProfileQuery.communityProfileQuery)
            .build()

        /**
         * The filter matches profiles whose owner id equals $userId and asks for at most one row,
         * yet Data2 still holds a List, so code reading it must handle zero entries as well as
         * one.
         */
        fun document(): String = "query GetOwnCommunityProfile(\$userId: ID!) { communityProfile: community_profile(limit: 1, filter: { owner: { id: { _eq: \$userId }  }  } ) { id aparat_url bale_url discord_url eitaa_url instagram_url telegram_url twitch_url youtube_url } }"
    }

    override fun document(): String = Companion.document()

    override fun id(): String = "0db3d250c298b1c80cd269d0391d8dcc6c55dd55223ebf6c3df6df6008085a56"

    override fun name(): String = "GetOwnCommunityProfile"

    override fun rootField(): CompiledField = responseFields

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean
    ) {
        // The $userId value is written by UserIdSerializer, which receives the whole query object
        // rather than just the string.
        UserIdSerializer.write(writer, this, customScalarAdapters, withDefaults)
    }

    override fun adapter(): Adapter<CommunityProfileQuery.Data2> = adapter

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is CommunityProfileQuery -> false
        else -> {
            var result: Boolean
            result = userId == other.userId
            result
        }
    }

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "GetOwnCommunityProfileQuery(userId=$userId)"

    class CommunityProfile(
        val id: String,
        val aparatUrl: String?,
        val baleUrl: String?,
        val discordUrl: String?,
        val eitaaUrl: String?,
        val instagramUrl: String?,
        val telegramUrl: String?,
        val twitchUrl: String?,
        val youtubeUrl: String?
    ) {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is CommunityProfile -> false
            id != other.id -> false
            aparatUrl != other.aparatUrl -> false
            baleUrl != other.baleUrl -> false
            discordUrl != other.discordUrl -> false
            eitaaUrl != other.eitaaUrl -> false
            instagramUrl != other.instagramUrl -> false
            telegramUrl != other.telegramUrl -> false
            twitchUrl != other.twitchUrl -> false
            youtubeUrl != other.youtubeUrl -> false
            else -> true
        }

        /**
         * Each nullable field uses Kotlin's Any?.hashCode extension, which yields 0 for null; with
         * id hash h and all eight URLs null the result is h·31^8, wrapping silently on Int
         * overflow.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + aparatUrl.hashCode()
            result = 31 * result + baleUrl.hashCode()
            result = 31 * result + discordUrl.hashCode()
            result = 31 * result + eitaaUrl.hashCode()
            result = 31 * result + instagramUrl.hashCode()
            result = 31 * result + telegramUrl.hashCode()
            result = 31 * result + twitchUrl.hashCode()
            result = 31 * result + youtubeUrl.hashCode()
            return result
        }

        override fun toString(): String =
            "CommunityProfile(id=$id, aparat_url=$aparatUrl, bale_url=$baleUrl, discord_url=$discordUrl, eitaa_url=$eitaaUrl, instagram_url=$instagramUrl, telegram_url=$telegramUrl, twitch_url=$twitchUrl, youtube_url=$youtubeUrl)"
    }

    /**
     * Top-level payload; communityProfile holds the rows returned under the communityProfile alias
     * in the query text.
     */
    class Data2(
        val communityProfile: List<CommunityProfile>
    ) : Query.Data {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Data2 -> false
            communityProfile != other.communityProfile -> false
            else -> true
        }

        override fun hashCode(): Int = communityProfile.hashCode()

        override fun toString(): String = "Data(communityProfile=$communityProfile)"
    }
}
