package app.query

import P6.N_2
import P6.o_2

abstract class MutationType {
  companion object {
    public val mutationObjectType: N_2 = N_2.a_2("Mutation").a()

    public val dataField: o_2 = o_2.a_2("data").a()

    public val idField: o_2 = o_2.a_2("id").a()

    /**
     * The names data and id are declared again here under distinct property names.
     */
    public val secondDataField: o_2 = o_2.a_2("data").a()

    public val secondIdField: o_2 = o_2.a_2("id").a()

    public val thirdDataField: o_2 = o_2.a_2("data").a()
  }
}
