package app.query

import schema.FieldKey

abstract class RomLikesAggregatedCountTable {

    companion object {

        /**
         * One val, so all callers share the instance built here.
         */
        val romLikesAggregatedCountName = FieldKey.Builder("rom_likes_aggregated_count").build()

    }
}
