package app.query

import schema.FieldKey

abstract class BlockTouchSkinsPlaceholderTable {

    companion object {

        /**
         * Every use reads this same key, built when the companion initializes.
         */
        val blockTouchSkinsPlaceholderName = FieldKey.Builder("block_touch_skins_placeholder").build()

    }
}
