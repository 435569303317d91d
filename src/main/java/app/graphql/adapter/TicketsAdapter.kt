/*
 * Maps the top-level data of GetActivePurchaseSupportTicketQuery, which holds the required tickets
 * list; TicketAdapter parses each entry.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import app.query2.GetActivePurchaseSupportTicketQuery

public object TicketsAdapter :
    Adapter<GetActivePurchaseSupportTicketQuery.Data> {
  public val TICKETS_NAMES: List<String> = listOf("tickets")



  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetActivePurchaseSupportTicketQuery.Data {
    var tickets: List<GetActivePurchaseSupportTicketQuery.Ticket?>? = null

    while (true) {
      when (reader.selectName(TICKETS_NAMES)) {
        // obj().list() has no nullable() anywhere, so this chain accepts only an array of objects,
        // not a null array or null entries.
        0 -> tickets = TicketAdapter.obj().list().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // tickets stays null only when the key never appeared, and missingField turns that into a
    // parse failure.
    if (tickets == null) {
      missingField(reader, "tickets")
    }

    return GetActivePurchaseSupportTicketQuery.Data(
        tickets = tickets
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetActivePurchaseSupportTicketQuery.Data,
  ) {
    writer.name("tickets")
    // Writes the list under the tickets key with the same adapter chain used for reading.
    TicketAdapter.obj().list().toJson(writer,
        customScalarAdapters, value.tickets as List<app.query2.GetActivePurchaseSupportTicketQuery.Ticket>)
  }
}
