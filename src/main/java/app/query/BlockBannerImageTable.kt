/*
 * Builds the block_banner_image GraphQL object type once and shares it through the companion
 * object.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class BlockBannerImageTable {
  companion object {
    public val blockBannerImageTable: ObjectType = ObjectType.Builder("block_banner_image").build()
  }
}
