package app.query

import P6.N_2

/**
 * Holds only a companion, so orderHistory is shared by every caller and never rebuilt.
 */
public abstract class OrderHistoryKeys {
  public companion object {
    public val orderHistory: N_2 = N_2.a_2("order_history").a()
  }
}
