package app.query

abstract class TicketsAggregatedCountField {
  companion object {
    /**
     * Initialised once with the companion, so every use shares this one instance.
     */
    public val ticketsAggregatedCountField: P6.N_2 =
        P6.N_2.a_2("tickets_aggregated_count").a()
  }
}
