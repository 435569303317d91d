/*
 * Serializable endpoint: id, base URLs, and transport policy defaulting to HTTPS_ONLY when absent.
 */
package com.mellemex.uturn.lib.network

import kotlinx.serialization.Serializable

@Serializable
data class UturnEndpointDefinition(
    val id: UturnEndpointId,
    val bases: List<String>,
    val transportPolicy: EndpointTransportPolicy = EndpointTransportPolicy.HTTPS_ONLY
)
