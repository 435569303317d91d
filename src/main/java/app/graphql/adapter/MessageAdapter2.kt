package app.graphql.adapter

import app.query2.GetActivePurchaseSupportTicketQuery

public object MessageAdapter2 : P6.a_2<GetActivePurchaseSupportTicketQuery.Comment> {
  /**
   * Position matters: branches 0, 1 and 2 in a read id, body and date_created, so reordering this
   * list means updating the when too.
   */
  public val MESSAGE_NAMES: List<String> = listOf("id", "body", "date_created")



  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetActivePurchaseSupportTicketQuery.Comment {
    var id: String? = null
    var body: String? = null
    var dateCreated: Any? = null

    while (true) {
      when (reader.t2(MESSAGE_NAMES)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> body = P6.b_2.a.a(reader, customScalarAdapters)
        2 -> dateCreated = P6.b_2.m.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // id and body, both read through P6.b_2.a, are checked here; dateCreated may stay null.
    if (id == null) {
      P6.f_2.a(reader, "id")
    }
    if (body == null) {
      P6.f_2.a(reader, "body")
    }

    return GetActivePurchaseSupportTicketQuery.Comment(
        id = id,
        body = body,
        dateCreated = dateCreated
    )
  }

  override fun b(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetActivePurchaseSupportTicketQuery.Comment) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("body")
    P6.b_2.a.b(writer, customScalarAdapters, value.body)
    writer.H("date_created")
    P6.b_2.m.b(writer, customScalarAdapters, value.dateCreated)
  }
}
