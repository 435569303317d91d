package app.query

import schema.FieldKey

abstract class BlockTitleGridTable {

    companion object {

        /**
         * One val, so all callers share the key built here.
         */
        val blockTitleGridName = FieldKey.Builder("block_title_grid").build()

    }
}
