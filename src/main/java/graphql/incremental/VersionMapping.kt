package graphql.incremental

import app.process.ProtocolVersion

/**
 * Maps V0_1 to the deferred spec and V0_2 to the incremental spec.
 */
public fun ProtocolVersion.toProtocolVersion(): MultipartSpec = when (this) {
    ProtocolVersion.V0_1 -> MultipartSpec.DeferredSpec.instance
    ProtocolVersion.V0_2 -> MultipartSpec.IncrementalSpec.instance
}
