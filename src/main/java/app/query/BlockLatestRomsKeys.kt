package app.query

import P6.N_2

/**
 * Never instantiated; blockLatestRoms is built once, when the companion is first accessed.
 */
public abstract class BlockLatestRomsKeys {
  public companion object {
    public val blockLatestRoms: N_2 = N_2.a_2("block_latest_roms").a()
  }
}
