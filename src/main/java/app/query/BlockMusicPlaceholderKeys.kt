package app.query

import P6.N_2

/**
 * The string passed to a_2 is this key's only distinguishing input.
 */
public abstract class BlockMusicPlaceholderKeys {
  public companion object {
    public val blockMusicPlaceholder: N_2 = N_2.a_2("block_music_placeholder").a()
  }
}
