package app.query

import com.apollographql.apollo.api.Optional

/**
 * Code outside the module can build a filter with named arguments but cannot read its fields back.
 * As a data class, equality and copy() cover all nineteen fields.
 */
data class StoriesFilter(
    internal val id: Optional<Any?> = Optional.Absent,
    internal val status: Optional<Any?> = Optional.Absent,
    internal val date_created: Optional<Any?> = Optional.Absent,
    internal val date_created_func: Optional<Any?> = Optional.Absent,
    internal val date_updated: Optional<Any?> = Optional.Absent,
    internal val date_updated_func: Optional<Any?> = Optional.Absent,
    internal val story_type: Optional<Any?> = Optional.Absent,
    internal val user_group: Optional<Any?> = Optional.Absent,
    internal val story_action: Optional<Any?> = Optional.Absent,
    internal val story_rom: Optional<Any?> = Optional.Absent,
    internal val story_platform: Optional<Any?> = Optional.Absent,
    internal val story_action_url: Optional<Any?> = Optional.Absent,
    internal val duration: Optional<Any?> = Optional.Absent,
    internal val story_asset: Optional<Any?> = Optional.Absent,
    internal val story_text: Optional<Any?> = Optional.Absent,
    internal val story_action_text: Optional<Any?> = Optional.Absent,
    internal val market_action: Optional<Any?> = Optional.Absent,
    internal val _and: Optional<Any?> = Optional.Absent,
    internal val _or: Optional<Any?> = Optional.Absent,
)
