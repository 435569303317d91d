/*
 * Describes a GraphQL query for one user's comments, newest first, filtered by a list of statuses
 * and paged by limit and offset, together with an aggregate count under the same filter.
 * TicketsVariablesAdapter writes the variables, the adapter built by obj() over CommentsAdapter
 * reads the response into Data, and CommentQueries supplies the selections for the root field.
 */
package app.query2

import app.graphql.adapter.CommentsAdapter
import app.graphql.adapter.TicketsVariablesAdapter
import app.query.QueryFields
import app.query3.CommentQueries
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

/**
 * Pages are selected by limit and offset, so limit 20 with offset 40 gives the third page of
 * twenty.
 */
data class GetCommunityProfileCommentsQuery(
	val userId: String,
	val statuses: Optional<List<String?>>,
	val limit: Int,
	val offset: Int
) : Query<GetCommunityProfileCommentsQuery.Data> {
	override fun id(): String = "1380258803cca5904eaa0703e7c3e1d61382a0c50366b4e9b20c6b5829b03704"

	override fun name(): String = "GetCommunityProfileComments"

	override fun document(): String = getDocument()

	data class Data(
		val comments: List<Comment?>,
		val comments_aggregated: List<Comments_aggregated?>
	) : Query.Data

	data class Comment(
		val id: String,
		val body: String,
		val content_type: String?,
		val content_data: Any?,
		val status: String?,
		val date_created: Any?,
		val rom: Rom?,
		val user_created: User_created?
	)

	data class Rom(
		val id: String,
		val title_fa: String?,
		val title_en: String?
	)

	data class User_created(
		val user_group: String?
	)

	data class Comments_aggregated(
		val count: Count?
	)

	/**
	 * The id holds the number of id values that match the filter, which is the total across all
	 * pages and not the size of the current page.
	 */
	data class Count(
		val id: Int?
	)

	override fun adapter(): Adapter<Data> = responseAdapter

	override fun rootField(): CompiledField = data

	/**
	 * The withDefaultValues flag is passed through unchanged to TicketsVariablesAdapter.
	 */
	override fun serializeVariables(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		withDefaultValues: Boolean
	): Unit = TicketsVariablesAdapter.writeVariables(writer, this, customScalarAdapters, withDefaultValues)

	companion object {
		val data: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
			.selections(CommentQueries.commentsQuery)
		.build()

		val responseAdapter: Adapter<GetCommunityProfileCommentsQuery.Data> = CommentsAdapter.obj()

		// Sorting on -date_created and then -id gives a fixed order when dates are equal, so
		// offset pages do not overlap or skip rows; the statuses filter is repeated in
		// comments_aggregated so the count matches the paged list.
		fun getDocument(): String =
				"query GetCommunityProfileComments(${'$'}userId: ID!, ${'$'}statuses: [String], ${'$'}limit: Int!, ${'$'}offset: Int!) { comments(limit: ${'$'}limit, offset: ${'$'}offset, sort: [\"-date_created\",\"-id\"], filter: { user_created: { id: { _eq: ${'$'}userId }  }  status: { _in: ${'$'}statuses }  } ) { id body content_type content_data status date_created rom { id title_fa title_en } user_created { user_group } } comments_aggregated(filter: { user_created: { id: { _eq: ${'$'}userId }  }  status: { _in: ${'$'}statuses }  } ) { count { id } } }"
	}
}
