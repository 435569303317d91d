/*
 * Provides a companion Apollo ObjectType named block_touch_skins_placeholder; the abstract class
 * itself declares no members.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class BlockTouchSkinsPlaceholderTable {

    companion object {

        val blockTouchSkinsPlaceholderName = ObjectType.Builder("block_touch_skins_placeholder").build()

    }
}
