package app.query

import schema.ArgType
import schema.FieldKey

/**
 * Abstract, so nothing here is instantiated directly; the keys are reached through the companion
 * as QueryFields.<name>.
 */
abstract class QueryFields {

    companion object {

        /**
         * This and every ArgType below are built once, in declaration order, when the companion is
         * first initialized.
         */
        val queryTable = FieldKey.Builder("Query").build()

        /**
         * Strings repeat: "filter" appears many times, and sort, limit, offset, id and groupBy
         * more than once. Each line makes its own build() call, so the numeric suffix, not the
         * string, tells the vals apart.
         */
        val filterParam1 = ArgType.Builder("filter").build()
        val filterParam2 = ArgType.Builder("filter").build()
        val sortParam3 = ArgType.Builder("sort").build()
        val limitParam4 = ArgType.Builder("limit").build()
        val offsetParam5 = ArgType.Builder("offset").build()
        val idParam6 = ArgType.Builder("id").build()
        val groupByParam7 = ArgType.Builder("groupBy").build()
        val filterParam8 = ArgType.Builder("filter").build()
        val filterParam9 = ArgType.Builder("filter").build()
        val filterParam10 = ArgType.Builder("filter").build()
        val filterParam11 = ArgType.Builder("filter").build()
        val sortParam12 = ArgType.Builder("sort").build()
        val filterParam13 = ArgType.Builder("filter").build()
        val groupByParam14 = ArgType.Builder("groupBy").build()
        val filterParam15 = ArgType.Builder("filter").build()
        val filterParam16 = ArgType.Builder("filter").build()
        val sortParam17 = ArgType.Builder("sort").build()
        val limitParam18 = ArgType.Builder("limit").build()
        val offsetParam19 = ArgType.Builder("offset").build()
        val filterParam20 = ArgType.Builder("filter").build()
        val filterParam21 = ArgType.Builder("filter").build()
        val sortParam22 = ArgType.Builder("sort").build()
        val limitParam23 = ArgType.Builder("limit").build()
        val offsetParam24 = ArgType.Builder("offset").build()
        val filterParam25 = ArgType.Builder("filter").build()
        val filterParam26 = ArgType.Builder("filter").build()
        val sortParam27 = ArgType.Builder("sort").build()
        val limitParam28 = ArgType.Builder("limit").build()
        val offsetParam29 = ArgType.Builder("offset").build()
        val idParam30 = ArgType.Builder("id").build()
        val filterParam31 = ArgType.Builder("filter").build()
        val filterParam32 = ArgType.Builder("filter").build()
        val sortParam33 = ArgType.Builder("sort").build()
        val limitParam34 = ArgType.Builder("limit").build()
        val offsetParam35 = ArgType.Builder("offset").build()
        val filterParam36 = ArgType.Builder("filter").build()
        val filterParam37 = ArgType.Builder("filter").build()
        val sortParam38 = ArgType.Builder("sort").build()
        val limitParam39 = ArgType.Builder("limit").build()
        val offsetParam40 = ArgType.Builder("offset").build()
        val filterParam41 = ArgType.Builder("filter").build()
        val filterParam42 = ArgType.Builder("filter").build()
        val sortParam43 = ArgType.Builder("sort").build()
        val limitParam44 = ArgType.Builder("limit").build()
        val filterParam45 = ArgType.Builder("filter").build()
        val sortParam46 = ArgType.Builder("sort").build()
        val limitParam47 = ArgType.Builder("limit").build()
        val filterParam48 = ArgType.Builder("filter").build()
        val sortParam49 = ArgType.Builder("sort").build()
        val limitParam50 = ArgType.Builder("limit").build()
        val filterParam51 = ArgType.Builder("filter").build()
        val sortParam52 = ArgType.Builder("sort").build()
        val limitParam53 = ArgType.Builder("limit").build()
        val offsetParam54 = ArgType.Builder("offset").build()

        // Exposed as a plain static field, without a companion getter.
        @JvmField
        val idParam55 = ArgType.Builder("id").build()

        /**
         * From Java, only idParam55 above is a static field; this and every other val here are
         * read through getters such as QueryFields.Companion.getFilterParam56().
         */
        val filterParam56 = ArgType.Builder("filter").build()
        val sortParam57 = ArgType.Builder("sort").build()
        val limitParam58 = ArgType.Builder("limit").build()
        val offsetParam59 = ArgType.Builder("offset").build()
        val idParam60 = ArgType.Builder("id").build()
        val filterParam61 = ArgType.Builder("filter").build()
        val sortParam62 = ArgType.Builder("sort").build()
        val limitParam63 = ArgType.Builder("limit").build()
        val filterParam64 = ArgType.Builder("filter").build()
        val sortParam65 = ArgType.Builder("sort").build()
        val limitParam66 = ArgType.Builder("limit").build()
        val filterParam67 = ArgType.Builder("filter").build()
        val limitParam68 = ArgType.Builder("limit").build()
        val filterParam69 = ArgType.Builder("filter").build()
        val sortParam70 = ArgType.Builder("sort").build()
        val limitParam71 = ArgType.Builder("limit").build()
        val offsetParam72 = ArgType.Builder("offset").build()
        /**
         * "search" is the only string used once in this companion; every other argument name
         * repeats.
         */
        val searchParam73 = ArgType.Builder("search").build()

    }
}
