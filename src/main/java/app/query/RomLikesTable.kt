package app.query

import schema.FieldKey

abstract class RomLikesTable {

    companion object {

        /**
         * Every reference reads this one instance, built when the companion initializes.
         */
        val romLikesName = FieldKey.Builder("rom_likes").build()

    }
}
