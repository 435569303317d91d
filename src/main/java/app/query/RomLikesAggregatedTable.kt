package app.query

import schema.FieldKey

abstract class RomLikesAggregatedTable {

    companion object {

        /**
         * Built once on companion initialization; every reference gets this instance.
         */
        val romLikesAggregatedName = FieldKey.Builder("rom_likes_aggregated").build()

    }
}
