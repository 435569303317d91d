package app.query

import P6.S_2

/**
 * Code outside the module can build a filter with named arguments but cannot read its fields back.
 * As a data class, equality and copy() cover all nineteen fields.
 */
data class Stories_filter(
    internal val id: S_2<Any?> = S_2.a_2,
    internal val status: S_2<Any?> = S_2.a_2,
    internal val date_created: S_2<Any?> = S_2.a_2,
    internal val date_created_func: S_2<Any?> = S_2.a_2,
    internal val date_updated: S_2<Any?> = S_2.a_2,
    internal val date_updated_func: S_2<Any?> = S_2.a_2,
    internal val story_type: S_2<Any?> = S_2.a_2,
    internal val user_group: S_2<Any?> = S_2.a_2,
    internal val story_action: S_2<Any?> = S_2.a_2,
    internal val story_rom: S_2<Any?> = S_2.a_2,
    internal val story_platform: S_2<Any?> = S_2.a_2,
    internal val story_action_url: S_2<Any?> = S_2.a_2,
    internal val duration: S_2<Any?> = S_2.a_2,
    internal val story_asset: S_2<Any?> = S_2.a_2,
    internal val story_text: S_2<Any?> = S_2.a_2,
    internal val story_action_text: S_2<Any?> = S_2.a_2,
    internal val market_action: S_2<Any?> = S_2.a_2,
    internal val _and: S_2<Any?> = S_2.a_2,
    internal val _or: S_2<Any?> = S_2.a_2,
)
