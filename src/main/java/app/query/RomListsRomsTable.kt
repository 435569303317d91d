package app.query

import schema.FieldKey

abstract class RomListsRomsTable {

    companion object {
        /**
         * One val, so all callers share the key built here.
         */
        val romListsRomsName = FieldKey.Builder("rom_lists_roms").build()
    }
}
