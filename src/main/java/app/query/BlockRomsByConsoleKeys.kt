package app.query

import P6.N_2

/**
 * The key is created once and shared; callers never construct this class.
 */
public abstract class BlockRomsByConsoleKeys {
  public companion object {
    public val blockRomsByConsole: N_2 = N_2.a_2("block_roms_by_console").a()
  }
}
