/*
 * Describes a GraphQL query for one ROM's titles and cover, plus a preview of its newest top-level
 * comments that are published or approved, capped at limit. The ROM is named twice: romId selects
 * roms_by_id, while romFilterId filters the comments, so both should name the same ROM.
 * RomQueryWriter writes the variables, the adapter built by obj() over RomDetailsAdapter3 parses
 * the response, and RomDetailQueries supplies the root selections.
 */
package app.query2

import app.graphql.adapter.RomDetailsAdapter3
import app.graphql.adapter.RomQueryWriter
import app.query.QueryFields
import app.query3.RomDetailQueries
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

/**
 * The romFilterId is typed Any because the document declares it as GraphQLStringOrFloat!, a scalar
 * that accepts either a string or a number.
 */
data class GetCommunityRomCommentsPreviewQuery(
	val romId: String,
	val romFilterId: Any,
	val limit: Int
) : Query<GetCommunityRomCommentsPreviewQuery.Data> {
	override fun id(): String = "3000857638448a9ea76153dea0bd4219f451530a11f4149505dc2a1ae997db41"

	override fun name(): String = "GetCommunityRomCommentsPreview"

	override fun document(): String = getDocument()

	/**
	 * The roms_by_id field is nullable so that a missing ROM can yield null, while comments is
	 * still a list that can be empty.
	 */
	data class Data(
		val roms_by_id: Roms_by_id?,
		val comments: List<Comment?>
	) : Query.Data

	data class Roms_by_id(
		val id: String,
		val title_fa: String?,
		val title_en: String?,
		val rom_cover: Rom_cover?
	)

	data class Rom_cover(
		val id: String,
		val filename_disk: String?
	)

	data class Comment(
		val id: String,
		val status: String?,
		val body: String,
		val content_type: String?,
		val content_data: Any?,
		val date_created: Any?,
		val user_created: User_created?
	)

	data class User_created(
		val id: String,
		val title: String?,
		val user_group: String?,
		val avatar: Avatar?
	)

	data class Avatar(
		val id: String,
		val filename_disk: String?
	)

	override fun adapter(): Adapter<Data> = responseAdapter

	override fun rootField(): CompiledField = data

	override fun serializeVariables(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		withDefaultValues: Boolean
	): Unit = RomQueryWriter.writeRomQuery(writer, this, customScalarAdapters, withDefaultValues)

	companion object {
		val data: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
			.selections(RomDetailQueries.romQuery)
		.build()

		val responseAdapter: Adapter<GetCommunityRomCommentsPreviewQuery.Data> =
				RomDetailsAdapter3.obj()

		// The status list is fixed in the text, and parent _null true keeps only comments without
		// a parent, so replies are left out; with no offset, the result is always the newest limit
		// comments.
		fun getDocument(): String =
				"query GetCommunityRomCommentsPreview(${'$'}romId: ID!, ${'$'}romFilterId: GraphQLStringOrFloat!, ${'$'}limit: Int!) { roms_by_id(id: ${'$'}romId) { id title_fa title_en rom_cover { id filename_disk } } comments(limit: ${'$'}limit, sort: [\"-date_created\",\"-id\"], filter: { rom: { id: { _eq: ${'$'}romFilterId }  }  status: { _in: [\"published\",\"approved\"] }  parent: { id: { _null: true }  }  } ) { id status body content_type content_data date_created user_created { id title user_group avatar { id filename_disk } } } }"
	}
}
