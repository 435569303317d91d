package app.query

import P6.N_2

/**
 * Only the companion value is used; the class itself cannot be instantiated.
 */
public abstract class BlockSelectedVideoKeys {
  public companion object {
    public val blockSelectedVideo: N_2 = N_2.a_2("block_selected_video").a()
  }
}
