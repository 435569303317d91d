/*
 * Holds a single Apollo ObjectType for block_special_roms, built once in the companion.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class BlockSpecialTable {

    companion object {

        val blockSpecialRomsName = ObjectType.Builder("block_special_roms").build()

    }
}
