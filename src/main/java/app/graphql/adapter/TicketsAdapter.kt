package app.graphql.adapter

import app.query2.GetActivePurchaseSupportTicketQuery

public object TicketsAdapter :
    P6.a_2<GetActivePurchaseSupportTicketQuery.Data> {
  public val TICKETS_NAMES: List<String> = listOf("tickets")



  /**
   * Loops until t2 gives an index outside TICKETS_NAMES; tickets is then the only field checked
   * for null.
   */
  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      GetActivePurchaseSupportTicketQuery.Data {
    var tickets: List<GetActivePurchaseSupportTicketQuery.Ticket?>? = null

    while (true) {
      when (reader.t2(TICKETS_NAMES)) {
        0 -> tickets = P6.b_2.a(P6.b_2.d(TicketAdapter, false, 1, null)).a(reader,
            customScalarAdapters)
        else -> break
      }
    }
    if (tickets == null) {
      P6.f_2.a(reader, "tickets")
    }

    return GetActivePurchaseSupportTicketQuery.Data(
        tickets = tickets
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetActivePurchaseSupportTicketQuery.Data,
  ) {
    writer.H("tickets")
    // Uses the same wrapper chain as the read in a; change both together.
    P6.b_2.a(P6.b_2.d(TicketAdapter, false, 1, null)).d(writer,
        customScalarAdapters, value.tickets)
  }
}
