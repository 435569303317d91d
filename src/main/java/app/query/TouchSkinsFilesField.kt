package app.query

abstract class TouchSkinsFilesField {
  companion object {
    /**
     * Created once with the companion; every reference gets this same value.
     */
    public val touchSkinsFilesField: P6.N_2 = P6.N_2.a_2("touch_skins_files").a()
  }
}
