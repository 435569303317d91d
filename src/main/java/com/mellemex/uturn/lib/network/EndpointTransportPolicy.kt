package com.mellemex.uturn.lib.network

import kotlinx.serialization.Serializable

/**
 * Which schemes ResolvedEndpoint tries for each base: the base as written, or HTTPS first and then
 * plain HTTP.
 */
@Serializable
enum class EndpointTransportPolicy {
    HTTPS_ONLY,
    HTTPS_THEN_HTTP,
}
