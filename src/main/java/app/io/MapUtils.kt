/*
 * Small helpers that drop null-valued map entries and key array elements by their index.
 */
package app.io

fun Map<out Any?, Any?>.withoutNullValues() = this.filterValues { it != null }

fun Array<out Any?>.toIndexedMap() = this.mapIndexed { idx, item -> idx to item }.toMap()
