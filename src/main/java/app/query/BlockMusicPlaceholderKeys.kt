package app.query

import com.apollographql.apollo.api.ObjectType

/**
 * The string passed to a_2 is this key's only distinguishing input.
 */
public abstract class BlockMusicPlaceholderKeys {
  public companion object {
    public val blockMusicPlaceholder: ObjectType = ObjectType.Builder("block_music_placeholder").build()
  }
}
