package app.graphql.adapter

import app.graphql.runtime.GraphQl.Adapter
import app.graphql.runtime.GraphQl.Adapters
import app.graphql.runtime.GraphQl.CustomScalarAdapters
import app.graphql.runtime.GraphQl.ReaderErrors
import app.graphql.runtime.GraphQlErrors.MissingFieldException
import app.json.JsonStreams.JsonReader
import app.json.JsonStreams.JsonWriter
import app.query2.GetActivePurchaseSupportTicketQuery.GameDisc
import app.query2.GetActivePurchaseSupportTicketQuery.Ticket

/**
 * Reads and writes one support ticket. Only "id" is required.
 */
object TicketAdapter : Adapter<Ticket> {
  /**
   * Positions in this list are the branch numbers in fromJson, so the two must stay in the same
   * order.
   */
  val FIELD_NAMES: List<String> = listOf(
      "id",
      "status",
      "date_created",
      "subject",
      "type",
      "comments")


  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Ticket {
    var id: String? = null
    var status: String? = null
    var dateCreated: Any? = null
    var subject: String? = null
    var type: String? = null
    var comments: List<GameDisc?>? = null

    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> status = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> dateCreated = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        3 -> subject = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> type = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // comments is a nullable list of nullable objects read by GameDiscAdapter. A null item
        // stays in its place in the list.
        5 -> comments = Adapters.nullable(
            Adapters.list(Adapters.nullable(Adapters.obj(GameDiscAdapter)))).fromJson(
            reader, customScalarAdapters)

        else -> break
      }
    }

    // Without an id the read fails with MissingFieldException instead of returning a Ticket.
    if (id == null) {
      ReaderErrors.missingField(reader, "id")
      throw MissingFieldException()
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

  /**
   * All six keys are written, null values included, under the same names fromJson matches.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Ticket) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("status")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("date_created")
    Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateCreated)
    writer.name("subject")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.subject)
    writer.name("type")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("comments")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(GameDiscAdapter))))
      .toJson(writer, customScalarAdapters, value.comments)
  }
}
