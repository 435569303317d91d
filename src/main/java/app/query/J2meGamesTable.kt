package app.query

import P6.N_2
import P6.o_2

abstract class J2meGamesTable {
  /**
   * Both quoted names, limit and j2me_games, must match the schema exactly.
   */
  companion object {
    public val limitField: o_2 = o_2.a_2("limit").a()

    public val j2meGamesTable: N_2 = N_2.a_2("j2me_games").a()
  }
}
