/*
 * Converts the Ticket object of GetActivePurchaseSupportTicketQuery between JSON and Ticket.
 * fromJson reads six keys into locals in any order and hands each comment object to
 * MessageAdapter2. It then requires id before it builds the Ticket. toJson writes the six keys
 * back, nulls included, in FIELD_NAMES order, and both directions expect to be positioned inside
 * the ticket's object already.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetActivePurchaseSupportTicketQuery.Comment
import app.query2.GetActivePurchaseSupportTicketQuery.Ticket

object TicketAdapter : Adapter<Ticket> {
  /**
   * The index in this list is the number matched by fromJson's when, so 0 is id and 5 is comments.
   */
  val FIELD_NAMES: List<String> = listOf(
      "id",
      "status",
      "date_created",
      "subject",
      "type",
      "comments")


  /**
   * Every key except id may be absent or null, and it then stays null in the Ticket.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Ticket {
    var id: String? = null
    var status: String? = null
    var dateCreated: Any? = null
    var subject: String? = null
    var type: String? = null
    var comments: List<Comment?>? = null

    // Reading stops at the first selectName result outside 0..5.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // date_created is kept in NullableAnyAdapter's general form rather than parsed into a date
        // type. It maps to the camel-case dateCreated property.
        2 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        3 -> subject = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // comments is a nullable list of nullable objects read by MessageAdapter2. A null item
        // stays in its place in the list.
        5 -> comments = MessageAdapter2.obj().nullable().list().nullable().fromJson(
            reader, customScalarAdapters)

        else -> break
      }
    }

    // Without an id the read fails with MissingValueException instead of returning a Ticket.
    if (id == null) {
      missingField(reader, "id")
      throw MissingValueException()
    } else {
      return Ticket(
          id = id,
          status = status,
          dateCreated = dateCreated,
          subject = subject,
          type = type,
          comments = comments
      )
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Ticket) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("date_created")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateCreated)
    writer.name("subject")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.subject)
    writer.name("type")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("comments")
    // Writing mirrors the read: a null comments list is written as JSON null, and a null item
    // inside the list is written as null in its position.
    MessageAdapter2.obj().nullable().list().nullable()
      .toJson(writer, customScalarAdapters, value.comments)
  }
}
