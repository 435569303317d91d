package app.query

abstract class DirectusFilesField {
  companion object {
    /**
     * Initialised once in the companion object and shared by every caller.
     */
    public val directusFilesField: P6.N_2 = P6.N_2.a_2("directus_files").a()
  }
}
