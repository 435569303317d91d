package app.query

import P6.N_2

/**
 * The key is built once, on first access to the companion.
 */
public abstract class PicoKeys {
  public companion object {
    public val pico: N_2 = N_2.a_2("pico").a()
  }
}
