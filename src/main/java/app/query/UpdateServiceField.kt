package app.query

abstract class UpdateServiceField {
  companion object {
    /**
     * Built once when the companion loads; all uses share this instance.
     */
    public val updateServiceField: P6.N_2 = P6.N_2.a_2("update_service").a()
  }
}
