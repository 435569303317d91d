package app.graphql.adapter

import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.JsonWriter
import app.query2.GetCommunityLikedRomsQuery

/**
 * Writes the liked-roms query variables. All three are always written, and limit and offset are
 * not range-checked here.
 */
object PaginationVariablesAdapter {
		fun writeVariables(
				writer: JsonWriter,
				value: GetCommunityLikedRomsQuery,
				customScalarAdapters: CustomScalarAdapters,
				withDefaults: Boolean
		) {
			writer.name("userId")
			Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId)
			writer.name("limit")
			Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.limit)
			writer.name("offset")
			Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.offset)
		}
	}
