/*
 * Value holder for one disc: its number, an optional path, and whether it is available and whether
 * it is the current disc.
 */
package com.mellemex.uturn.ps2

data class Ps2DiscState(
    val number: Int,
    val path: String?,
    val available: Boolean,
    val current: Boolean,
)
