/*
 * Defines a GraphQL query with no variables that lists published pico entries, together with the
 * types its response is parsed into. The companion builds the adapter, the compiled root field
 * (with selections from app.query3.PicoQuery) and the query text once. The instance methods return
 * these to the framework. PicoListAdapter turns the response into Data, whose games list holds one
 * Pico per returned entry. The query has no inputs, so all instances are equal and share one hash
 * code.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.PicoListAdapter
import app.query.QueryFields

class PicoGamesQuery : Query<PicoGamesQuery.Data> {
    companion object {
        val adapter: Adapter<PicoGamesQuery.Data> = PicoListAdapter.obj()

        val responseFields: CompiledField = CompiledField.Builder(
            "data",
            QueryFields.queryTable
        )
            .selections(app.query3.PicoQuery.picoQuery)
            .build()

        /**
         * Sorting and the status filter are applied by the server, so games keeps the order the
         * response lists; no code here re-sorts or re-filters.
         */
        fun document(): String =
            "query GetPicoGames { pico(limit: -1, sort: [\"-likes\",\"name\"], filter: { status: { _eq: \"published\" }  } ) { id status name developer likes release_date tags } }"
    }

    override fun document(): String = Companion.document()

    override fun id(): String = "f7111e0efed98d71008480cba6733dbbfd49f9b8b6b24c61401eaf448909cf8e"

    override fun name(): String = "GetPicoGames"

    override fun rootField(): CompiledField = responseFields

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean
    ) {
    }

    override fun adapter(): Adapter<PicoGamesQuery.Data> = adapter

    /**
     * Exact class comparison: any two PicoGamesQuery objects are equal, and a subclass instance is
     * not.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == PicoGamesQuery::class

    override fun hashCode(): Int = PicoGamesQuery::class.hashCode()

    /**
     * The Kotlin property is named games while the query field is pico; toString prints pico,
     * matching the query text.
     */
    class Data(
        val games: List<Pico>
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (games != other.games) return false
            return true
        }

        override fun hashCode(): Int = games.hashCode()

        override fun toString(): String = "Data(pico=$games)"
    }

    /**
     * tags is a nullable list whose elements are also nullable, so readers must handle both a
     * missing list and null items.
     */
    class Pico(
        val id: String,
        val status: String?,
        val name: String?,
        val developer: String?,
        val likes: Int?,
        val releaseDate: Any?,
        val tags: List<Any?>?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Pico) return false
            if (id != other.id) return false
            if (status != other.status) return false
            if (name != other.name) return false
            if (developer != other.developer) return false
            if (likes != other.likes) return false
            if (releaseDate != other.releaseDate) return false
            if (tags != other.tags) return false
            return true
        }

        /**
         * Null fields add 0; with id hash h and every other field null, r is h·31^6, where 31^6 is
         * 887,503,681 and the product wraps on Int overflow.
         */
        override fun hashCode(): Int {
            var r = id.hashCode()
            r = 31 * r + (status?.hashCode() ?: 0)
            r = 31 * r + (name?.hashCode() ?: 0)
            r = 31 * r + (developer?.hashCode() ?: 0)
            r = 31 * r + (likes?.hashCode() ?: 0)
            r = 31 * r + (releaseDate?.hashCode() ?: 0)
            r = 31 * r + (tags?.hashCode() ?: 0)
            return r
        }

        override fun toString(): String =
            "Pico(id=$id, status=$status, name=$name, developer=$developer, likes=$likes, release_date=$releaseDate, tags=$tags)"
    }
}
