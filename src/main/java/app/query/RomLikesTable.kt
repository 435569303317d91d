/*
 * Keeps a single Apollo ObjectType for rom_likes, built once in the companion.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class RomLikesTable {

    companion object {

        val romLikesName = ObjectType.Builder("rom_likes").build()

    }
}
