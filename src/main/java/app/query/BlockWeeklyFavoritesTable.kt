/*
 * Exposes the Apollo ObjectType for block_weekly_favorites through a companion property, built at
 * class initialization.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class BlockWeeklyFavoritesTable {

    companion object {

        val blockWeeklyFavoritesName = ObjectType.Builder("block_weekly_favorites").build()

    }
}
