package app.query

import P6.N_2

/**
 * Abstract with only a companion, so the key is read through the class name and never through an
 * instance.
 */
public abstract class BlockGenreByPlatformKeys {
  public companion object {
    public val blockGenreByPlatform: N_2 = N_2.a_2("block_genre_by_platform").a()
  }
}
