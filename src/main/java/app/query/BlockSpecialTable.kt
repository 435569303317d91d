package app.query

import schema.FieldKey

abstract class BlockSpecialTable {

    companion object {

        /**
         * Every use reads this same key, built when the companion initializes.
         */
        val blockSpecialRomsName = FieldKey.Builder("block_special_roms").build()

    }
}
