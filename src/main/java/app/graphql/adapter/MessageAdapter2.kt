/*
 * Converts a comment on a support ticket in GetActivePurchaseSupportTicketQuery between JSON and
 * Comment, with a required id and body and an optional date_created. fromJson gathers the fields
 * in any order before building the Comment. toJson emits them in MESSAGE_NAMES order without its
 * own braces, so it runs inside obj().
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetActivePurchaseSupportTicketQuery

public object MessageAdapter2 : Adapter<GetActivePurchaseSupportTicketQuery.Comment> {
  public val MESSAGE_NAMES: List<String> = listOf("id", "body", "date_created")



  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetActivePurchaseSupportTicketQuery.Comment {
    var id: String? = null
    var body: String? = null
    // Typed Any because NullableAnyAdapter returns the raw JSON value rather than a parsed date.
    var dateCreated: Any? = null

    while (true) {
      when (reader.selectName(MESSAGE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> body = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id and body, both read through StringAdapter, are checked here; dateCreated may stay null.
    if (id == null) {
      missingField(reader, "id")
    }
    if (body == null) {
      // missingField stops parsing with an exception, so a JSON comment such as {"id":"1"} fails
      // here and no Comment is built.
      missingField(reader, "body")
    }

    return GetActivePurchaseSupportTicketQuery.Comment(
        id = id,
        body = body,
        dateCreated = dateCreated
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetActivePurchaseSupportTicketQuery.Comment) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("body")
    StringAdapter.toJson(writer, customScalarAdapters, value.body)
    writer.name("date_created")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateCreated)
  }
}
