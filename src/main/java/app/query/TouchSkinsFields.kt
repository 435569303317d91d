package app.query

abstract class TouchSkinsFields {
  companion object {
    /**
     * The limit argument and touch_skins field are separate values, each built once.
     */
    public val limitArgument: P6.o_2 = P6.o_2.a_2("limit").a()

    public val touchSkinsField: P6.N_2 = P6.N_2.a_2("touch_skins").a()
  }
}
