/*
 * Describes filter conditions on stories as an immutable value. Each field pairs a story column
 * with an operator type: string, number or date operators, a nested RomsFilter for story_rom, or
 * query-package types for the platform, asset and date-function fields. Every field defaults to
 * Optional.Absent, so a filter built with no arguments sets no condition.
 */
package app.query

import com.apollographql.apollo.api.Optional
import query.DiscItem
import query.ReadOnlyMarker
import query.ReadOnlyOptional

/**
 * _and and _or each hold a list of further StoriesFilter values, so conditions nest to any depth.
 * Both the list and its elements may be null, and Apollo's Optional keeps an omitted field apart
 * from an explicit null.
 */
data class StoriesFilter(
    internal val id: Optional<NumberFilterOperators?> = Optional.Absent,
    internal val status: Optional<StringFilterOperators?> = Optional.Absent,
    internal val date_created: Optional<DateFilterOperators?> = Optional.Absent,
    internal val date_created_func: Optional<ReadOnlyOptional?> = Optional.Absent,
    internal val date_updated: Optional<DateFilterOperators?> = Optional.Absent,
    internal val date_updated_func: Optional<ReadOnlyOptional?> = Optional.Absent,
    internal val story_type: Optional<StringFilterOperators?> = Optional.Absent,
    internal val user_group: Optional<StringFilterOperators?> = Optional.Absent,
    internal val story_action: Optional<StringFilterOperators?> = Optional.Absent,
    internal val story_rom: Optional<RomsFilter?> = Optional.Absent,
    internal val story_platform: Optional<DiscItem?> = Optional.Absent,
    internal val story_action_url: Optional<StringFilterOperators?> = Optional.Absent,
    internal val duration: Optional<StringFilterOperators?> = Optional.Absent,
    internal val story_asset: Optional<ReadOnlyMarker?> = Optional.Absent,
    internal val story_text: Optional<StringFilterOperators?> = Optional.Absent,
    internal val story_action_text: Optional<StringFilterOperators?> = Optional.Absent,
    internal val market_action: Optional<StringFilterOperators?> = Optional.Absent,
    internal val _and: Optional<List<StoriesFilter?>?> = Optional.Absent,
    internal val _or: Optional<List<StoriesFilter?>?> = Optional.Absent,
)
