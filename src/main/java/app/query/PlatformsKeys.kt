package app.query

import P6.N_2

/**
 * The "platforms" literal should stay distinct from the other keys' strings.
 */
public abstract class PlatformsKeys {
  public companion object {
    public val platforms: N_2 = N_2.a_2("platforms").a()
  }
}
