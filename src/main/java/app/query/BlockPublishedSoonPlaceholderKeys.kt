package app.query

import P6.N_2

/**
 * Abstract with a companion only, so the key is read as
 * BlockPublishedSoonPlaceholderKeys.blockPublishedSoonPlaceholder.
 */
public abstract class BlockPublishedSoonPlaceholderKeys {
  public companion object {
    public val blockPublishedSoonPlaceholder: N_2 =
        N_2.a_2("block_published_soon_placeholder").a()
  }
}
