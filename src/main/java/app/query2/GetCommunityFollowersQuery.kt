/*
 * Describes a paged GraphQL request for the follow records whose followed user has the id userId,
 * which are the accounts following that user. Each instance supplies userId, limit and offset, and
 * serializeVariables writes them out. The companion holds the compiled root field and the response
 * adapter, which are built once for the class. The response is read into Data, a list of
 * Users_follow rows, each carrying the follower as User_created with an optional title and avatar.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.GetCommunityFollowersQuery_VariablesAdapter
import app.graphql.adapter.UsersFollowAdapter2
import app.query.QueryFields
import app.query3.FollowingFeedQuery

data class GetCommunityFollowersQuery(
    val userId: String,
    val limit: Int,
    val offset: Int
) : Query<GetCommunityFollowersQuery.Data> {

    companion object {
        /**
         * This is a getter, so the text is rebuilt by concatenation on every read. Rows are sorted
         * newest first by date_created, with id descending as a tie breaker, so limit and offset
         * pages keep a fixed order when dates are equal.
         */
        val QUERY_DOCUMENT: String
            get() =
                "query GetCommunityFollowers(\$userId: ID!, \$limit: Int!, \$offset: Int!) { " +
                        "users_follow(" +
                        "limit: \$limit, offset: \$offset, sort: [\"-date_created\",\"-id\"], filter: { user: { id: { _eq: \$userId }  }  } ) { " +
                        "id " +
                        "user_created { id title avatar { filename_disk } } } }"
        val responseField: CompiledField = CompiledField.Builder("data", QueryFields.queryTable).selections(FollowingFeedQuery.query).build()

        val adapter: Adapter<Data> = UsersFollowAdapter2.obj()
    }

    override fun name(): String {
        return "GetCommunityFollowers"
    }

    override fun rootField(): CompiledField = responseField

    override fun document(): String {
        return QUERY_DOCUMENT
    }

    override fun id(): String {
        return "f0935e826f21709235e814d85ea376dca4d665dda9ba46e855bc3a42d8a88b54"
    }

    override fun adapter(): Adapter<Data> {
        return adapter
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean
    ) {
        // The adapter writes the variables and receives this instance and the withDefaults flag
        // unchanged.
        GetCommunityFollowersQuery_VariablesAdapter.writeVariables(writer, this, customScalarAdapters, withDefaults)
    }

    data class Data(val users_follow: List<Users_follow>) : Query.Data

    /**
     * users_follow(
     * limit: $limit, offset: $offset, sort: ["-date_created","-id"], filter: { user: { id: { _eq: $userId }  }  }
     */
    data class Users_follow(val id: String, val user_created: User_created?)


    /**
     * This is nullable in Users_follow, so callers must handle rows that arrive without a
     * follower.
     */
    data class User_created(
        val id: String,
        val title: String?,
        val avatar: Avatar?
    )

    data class Avatar(
        val filename_disk: String?,
    )
}
