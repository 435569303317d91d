/*
 * Names the distinct kinds of netplay failure.
 */
package com.pelreno.libretrodroid.netplay

enum class NetplayFailure {
    DISCONNECTED,
    TIMEOUT,
    PROTOCOL,
    SNAPSHOT,
    DESYNCHRONIZED,
    PAUSED,
}
