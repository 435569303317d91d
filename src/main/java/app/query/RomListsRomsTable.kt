/*
 * Holds a single Apollo ObjectType for rom_lists_roms in the companion.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class RomListsRomsTable {

    companion object {
        val romListsRomsName = ObjectType.Builder("rom_lists_roms").build()
    }
}
