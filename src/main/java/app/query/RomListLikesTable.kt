/*
 * Holds one Apollo ObjectType named rom_list_likes in a companion object.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class RomListLikesTable {

    companion object {

        val romListLikesName = ObjectType.Builder("rom_list_likes").build()

    }
}
