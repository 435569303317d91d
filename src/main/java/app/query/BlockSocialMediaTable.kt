/*
 * Holds one shared Apollo ObjectType named block_socialmedia_roms in a companion object.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class BlockSocialMediaTable {

    companion object {

        val blockSocialMediaRomsName = ObjectType.Builder("block_socialmedia_roms").build()

    }
}
