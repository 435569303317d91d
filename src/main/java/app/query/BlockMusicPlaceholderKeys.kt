package app.query

import com.apollographql.apollo.api.ObjectType

/**
 * The type name passed to ObjectType.Builder is this key's only distinguishing input.
 */
public abstract class BlockMusicPlaceholderKeys {
  public companion object {
    public val blockMusicPlaceholder: ObjectType = ObjectType.Builder("block_music_placeholder").build()
  }
}
