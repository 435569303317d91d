package com.mellemex.uturn.ds

import android.content.Context

/**
 * Holds an optional resolver that supplies per-device input mappings;
 * falls back to an empty mapping set when none is set or resolving fails.
 */
object MappingRegistry {

    /**
     * Volatile lets other threads see a resolver set on one thread.
     */
    @Volatile
    private var resolver: Resolver? = null

    fun setResolver(resolver: Resolver?) {
        this.resolver = resolver
    }

    fun resolveMappingSet(context: Context): MappingSet {
        // A missing resolver, a null result or a thrown exception all return the shared empty set.
        return runCatching { resolver?.resolve(context) }.getOrNull() ?: MappingSet.empty()
    }

    fun interface Resolver {
        fun resolve(context: Context): MappingSet?
    }

    data class MappingSet(
        val deviceId: Int,
        val entries: Array<Entry>,
        val menuCombinations: Array<IntArray>,
    ) {
        companion object {
            /**
             * deviceId -1 with no entries marks the empty set.
             */
            val EMPTY = MappingSet(-1, emptyArray(), emptyArray())

            fun empty(): MappingSet = EMPTY
        }
    }

    data class Entry(
        val target: Int,
        val keyCode: Int = 0,
        val axis: Int = -1,
        val axisDirection: Int = 0,
    )
}
