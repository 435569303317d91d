/*
 * Keeps the Apollo ObjectType named block_title_grid as a companion value, built once.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class BlockTitleGridTable {

    companion object {

        val blockTitleGridName = ObjectType.Builder("block_title_grid").build()

    }
}
