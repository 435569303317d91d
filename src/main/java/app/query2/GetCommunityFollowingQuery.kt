/*
 * Describes the reverse of the followers query as a paged GraphQL request for the follow records
 * created by userId, which are the accounts that user follows. Each row returns the followed
 * account as User, with an optional title and avatar. The companion holds the compiled root field
 * and the response adapter, which are built once for the class. Each instance supplies limit and
 * offset for paging.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.PagingVariablesAdapter
import app.graphql.adapter.UsersFollowAdapter
import app.query.QueryFields
import app.query3.FollowersFeedQuery

data class GetCommunityFollowingQuery(
    val userId: String,
    val limit: Int,
    val offset: Int
) : Query<GetCommunityFollowingQuery.Data> {

    companion object {
        /**
         * This differs from the followers document only in its filter and selection: it matches
         * user_created.id against $userId and selects user. The sort order is the same, newest
         * first with id descending as the tie breaker.
         */
        val QUERY_DOCUMENT: String
            get() =
                "query GetCommunityFollowing(\$userId: ID!, \$limit: Int!, \$offset: Int!) { " +
                        "users_follow(" +
                        "limit: \$limit, offset: \$offset, sort: [\"-date_created\",\"-id\"], filter: { user_created: { id: { _eq: \$userId }  }  } ) { " +
                        "id " +
                        "user { id title avatar { filename_disk } } } }"
        val responseField: CompiledField = CompiledField.Builder("data", QueryFields.queryTable).selections(FollowersFeedQuery.query).build()

        val adapter: Adapter<Data> = UsersFollowAdapter.obj()
    }

    override fun name(): String {
        return "GetCommunityFollowing"
    }

    override fun rootField(): CompiledField = responseField

    override fun document(): String {
        return QUERY_DOCUMENT
    }

    override fun id(): String {
        return "4b393eb8cb97db153ee99ec5c8228d9fed7d329f63e024e0c69a6d7ae9d24972"
    }

    override fun adapter(): Adapter<Data> {
        return adapter
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean
    ) {
        // A shared PagingVariablesAdapter writes the variables and is handed this instance
        // directly.
        PagingVariablesAdapter.writeVariables(writer, this, customScalarAdapters, withDefaults)
    }

    data class Data(val users_follow: List<Users_follow>) : Query.Data

    /**
     * users_follow(
     * limit: $limit, offset: $offset, sort: ["-date_created","-id"], filter: { user_created: { id: { _eq: $userId }  }  }
     */
    data class Users_follow(val id: String, val user: User?)


    /**
     * The followed account. It is nullable in Users_follow, and every field below id may also be
     * null.
     */
    data class User(
        val id: String,
        val title: String?,
        val avatar: Avatar?
    )

    data class Avatar(
        val filename_disk: String?,
    )
}
