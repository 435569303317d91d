/*
 * Gathers the Apollo ObjectType for the root Query type and a long list of
 * CompiledArgumentDefinition values named filter, sort, limit, offset, id, groupBy, search and
 * page in one companion object. Many names recur: filter alone is built more than twenty times.
 * Each recurrence is a separate property with its own Builder call, told apart only by its numeric
 * suffix. No property here ties an argument to a field or to queryTable, so callers pick the
 * instance they need by property name.
 */
package app.query

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

/**
 * Abstract with only a companion, so Kotlin callers read values as QueryFields.filterParam1 and
 * the like, and the class cannot be instantiated directly.
 */
abstract class QueryFields {

    companion object {

        /**
         * This and every CompiledArgumentDefinition below are built once, in declaration order, when the companion is
         * first initialized.
         */
        val queryTable = ObjectType.Builder("Query").build()

        val filterParam1 = CompiledArgumentDefinition.Builder("filter").build()
        /**
         * The suffix is part of the public name, so renumbering after an insertion would rename
         * every later property and break each caller that uses one; appending new entries keeps
         * existing names intact.
         */
        val filterParam2 = CompiledArgumentDefinition.Builder("filter").build()
        /**
         * filterParam2 through groupByParam7 form one run of filter, sort, limit, offset, id and
         * groupBy; later runs reuse these names with higher suffixes.
         */
        val sortParam3 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam4 = CompiledArgumentDefinition.Builder("limit").build()
        val offsetParam5 = CompiledArgumentDefinition.Builder("offset").build()
        val idParam6 = CompiledArgumentDefinition.Builder("id").build()
        val groupByParam7 = CompiledArgumentDefinition.Builder("groupBy").build()
        /**
         * filterParam8, 9 and 10 are three consecutive filter arguments with no sort or paging
         * arguments between them.
         */
        val filterParam8 = CompiledArgumentDefinition.Builder("filter").build()
        val filterParam9 = CompiledArgumentDefinition.Builder("filter").build()
        val filterParam10 = CompiledArgumentDefinition.Builder("filter").build()
        val filterParam11 = CompiledArgumentDefinition.Builder("filter").build()
        /**
         * sortParam12 directly follows filterParam11, and groupByParam14 follows filterParam13;
         * neither pair has limit or offset.
         */
        val sortParam12 = CompiledArgumentDefinition.Builder("sort").build()
        val filterParam13 = CompiledArgumentDefinition.Builder("filter").build()
        val groupByParam14 = CompiledArgumentDefinition.Builder("groupBy").build()
        val filterParam15 = CompiledArgumentDefinition.Builder("filter").build()
        /**
         * filterParam16 to offsetParam19 is a full filter, sort, limit, offset run. The same
         * pattern recurs several times below with higher suffixes, sometimes followed by an id
         * argument, as with idParam30 and idParam60.
         */
        val filterParam16 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam17 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam18 = CompiledArgumentDefinition.Builder("limit").build()
        val offsetParam19 = CompiledArgumentDefinition.Builder("offset").build()
        val filterParam20 = CompiledArgumentDefinition.Builder("filter").build()
        val filterParam21 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam22 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam23 = CompiledArgumentDefinition.Builder("limit").build()
        val offsetParam24 = CompiledArgumentDefinition.Builder("offset").build()
        val filterParam25 = CompiledArgumentDefinition.Builder("filter").build()
        val filterParam26 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam27 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam28 = CompiledArgumentDefinition.Builder("limit").build()
        val offsetParam29 = CompiledArgumentDefinition.Builder("offset").build()
        val idParam30 = CompiledArgumentDefinition.Builder("id").build()
        val filterParam31 = CompiledArgumentDefinition.Builder("filter").build()
        val filterParam32 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam33 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam34 = CompiledArgumentDefinition.Builder("limit").build()
        val offsetParam35 = CompiledArgumentDefinition.Builder("offset").build()
        val filterParam36 = CompiledArgumentDefinition.Builder("filter").build()
        val filterParam37 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam38 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam39 = CompiledArgumentDefinition.Builder("limit").build()
        val offsetParam40 = CompiledArgumentDefinition.Builder("offset").build()
        val filterParam41 = CompiledArgumentDefinition.Builder("filter").build()
        /**
         * filterParam42 through limitParam50 form three filter, sort, limit triples that have no
         * offset argument.
         */
        val filterParam42 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam43 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam44 = CompiledArgumentDefinition.Builder("limit").build()
        val filterParam45 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam46 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam47 = CompiledArgumentDefinition.Builder("limit").build()
        val filterParam48 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam49 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam50 = CompiledArgumentDefinition.Builder("limit").build()
        val filterParam51 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam52 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam53 = CompiledArgumentDefinition.Builder("limit").build()
        /**
         * offsetParam54 closes the run that began at filterParam51, and idParam55 follows it.
         */
        val offsetParam54 = CompiledArgumentDefinition.Builder("offset").build()

        // Exposed as a plain static field, without a companion getter.
        @JvmField
        val idParam55 = CompiledArgumentDefinition.Builder("id").build()

        /**
         * Unlike idParam55, this property and the ones after it are again reached from Java
         * through companion getters.
         */
        val filterParam56 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam57 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam58 = CompiledArgumentDefinition.Builder("limit").build()
        val offsetParam59 = CompiledArgumentDefinition.Builder("offset").build()
        val idParam60 = CompiledArgumentDefinition.Builder("id").build()
        val filterParam61 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam62 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam63 = CompiledArgumentDefinition.Builder("limit").build()
        val filterParam64 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam65 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam66 = CompiledArgumentDefinition.Builder("limit").build()
        val filterParam67 = CompiledArgumentDefinition.Builder("filter").build()
        /**
         * limitParam68 follows filterParam67 with no sort between them.
         */
        val limitParam68 = CompiledArgumentDefinition.Builder("limit").build()
        val filterParam69 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam70 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam71 = CompiledArgumentDefinition.Builder("limit").build()
        val offsetParam72 = CompiledArgumentDefinition.Builder("offset").build()
        /**
         * searchParam73 is the only argument named search and the last one with a numeric suffix.
         */
        val searchParam73 = CompiledArgumentDefinition.Builder("search").build()
        /**
         * romsPage drops the numbered naming and is the only argument named page; being declared
         * last, it is initialized after every other value in the companion.
         */
        val romsPage = CompiledArgumentDefinition.Builder("page").build()

    }
}
