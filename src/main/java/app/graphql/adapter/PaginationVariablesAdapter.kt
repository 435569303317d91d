/*
 * Serialises the variables of the liked-roms query as three name/value pairs: userId as a string,
 * then limit and offset as integers. The caller opens the enclosing object before calling this.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityLikedRomsQuery

object PaginationVariablesAdapter {
		fun writeVariables(
				writer: JsonWriter,
				value: GetCommunityLikedRomsQuery,
				customScalarAdapters: CustomScalarAdapters,
				withDefaults: Boolean
		) {
			writer.name("userId")
			StringAdapter.toJson(writer, customScalarAdapters, value.userId)
			writer.name("limit")
			IntAdapter.toJson(writer, customScalarAdapters, value.limit)
			writer.name("offset")
			IntAdapter.toJson(writer, customScalarAdapters, value.offset)
		}
	}
