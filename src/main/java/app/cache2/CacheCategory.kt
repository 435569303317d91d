package app.cache2

/**
 * Managed cache areas. budgetFraction is each area's share of the effective cache limit when no
 * override is set; the shares add up to 1.
 */
enum class CacheCategory(val directoryName: String, val budgetFraction: Double) {
    ROM_MATERIALIZED("managed-cache", 0.6),
    PS2_DERIVED("ps2", 0.15),
    PELVELIN_DERIVED("pelvelin", 0.15),
    PROVISIONING_STAGING("provisioning-staging", 0.1),
}
