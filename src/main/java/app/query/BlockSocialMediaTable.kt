package app.query

import schema.FieldKey

abstract class BlockSocialMediaTable {

    companion object {

        /**
         * One val, so all callers share the key built here.
         */
        val blockSocialMediaRomsName = FieldKey.Builder("block_socialmedia_roms").build()

    }
}
