package app.query

import schema.FieldKey

abstract class RomListLikesTable {

    companion object {

        /**
         * Built once on companion initialization; every reference gets this instance.
         */
        val romListLikesName = FieldKey.Builder("rom_list_likes").build()

    }
}
