package com.mellemex.uturn.lib.network

import kotlinx.serialization.Serializable

/**
 * Local override model for endpoint set replacement.
 */
@Serializable
data class UturnEndpointOverrides(
    val version: Int = 1,
    val endpoints: List<UturnEndpointDefinition> = emptyList()
)
