package app.query

import schema.FieldKey

abstract class BlockWeeklyFavoritesTable {

    companion object {

        /**
         * Built once on companion initialization; every reference gets this instance.
         */
        val blockWeeklyFavoritesName = FieldKey.Builder("block_weekly_favorites").build()

    }
}
