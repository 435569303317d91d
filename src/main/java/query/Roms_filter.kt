package query

import app.query.DateFilterOperators
import app.query.NumberFilterOperators
import app.query.StringFilterOperators
import app.types.Account
import app.types.ArcadeNaming
import app.types.EventMaskPolicy
import app.types.GameDisc
import app.types.GameMenuViewModel
import app.types.InputF
import app.types.InputG
import app.types.InputH
import app.types.InputI
import app.types.InputJ
import app.types.InputK
import com.apollographql.apollo.api.Optional

/**
 * Every field defaults to Optional.Absent, so Roms_filter() with no arguments has all fields empty,
 * and callers pass only the fields they need by name. Because fields are declared in a single
 * positional list, positional calls depend on this exact order: inserting, removing or reordering
 * a field silently shifts later arguments. Named arguments avoid that. As a data class, two
 * filters with equal field values are equal and hash alike, and copy(title_en = x) returns a new
 * filter with only that field replaced, leaving the original unchanged. Each field is typed as the
 * adapter that writes it (app.adapters.GameInputAdapter) takes it.
 */
data class Roms_filter(
    val id: Optional<NumberFilterOperators?> = Optional.Absent,
    val user_created: Optional<ReadOnlyToken?> = Optional.Absent,
    val date_created: Optional<DateFilterOperators?> = Optional.Absent,
    val date_created_func: Optional<ReadOnlyOptional?> = Optional.Absent,
    val user_updated: Optional<ReadOnlyToken?> = Optional.Absent,
    val date_updated: Optional<DateFilterOperators?> = Optional.Absent,
    val date_updated_func: Optional<ReadOnlyOptional?> = Optional.Absent,
    val user_group: Optional<StringFilterOperators?> = Optional.Absent,
    val title_en: Optional<StringFilterOperators?> = Optional.Absent,
    val title_fa: Optional<StringFilterOperators?> = Optional.Absent,
    val max_players: Optional<NumberFilterOperators?> = Optional.Absent,
    val cooperative: Optional<ReadOnlyMarker?> = Optional.Absent,
    val community_rating: Optional<NumberFilterOperators?> = Optional.Absent,
    val community_rating_count: Optional<NumberFilterOperators?> = Optional.Absent,
    val wikipedia: Optional<StringFilterOperators?> = Optional.Absent,
    val esrb: Optional<StringFilterOperators?> = Optional.Absent,
    val developer: Optional<StringFilterOperators?> = Optional.Absent,
    val publisher: Optional<StringFilterOperators?> = Optional.Absent,
    val genres: Optional<StringFilterOperators?> = Optional.Absent,
    val genres_func: Optional<ReadOnlyPage?> = Optional.Absent,
    val release_year: Optional<NumberFilterOperators?> = Optional.Absent,
    val release_date: Optional<DateFilterOperators?> = Optional.Absent,
    val release_date_func: Optional<ReadOnlyOptional?> = Optional.Absent,
    val release_jalali: Optional<StringFilterOperators?> = Optional.Absent,
    val file_name_original: Optional<StringFilterOperators?> = Optional.Absent,
    val rom_name_original: Optional<StringFilterOperators?> = Optional.Absent,
    val crc32: Optional<StringFilterOperators?> = Optional.Absent,
    val rom_key: Optional<StringFilterOperators?> = Optional.Absent,
    val movie_sq: Optional<StringFilterOperators?> = Optional.Absent,
    val movie_hq: Optional<StringFilterOperators?> = Optional.Absent,
    val movie_original: Optional<StringFilterOperators?> = Optional.Absent,
    val rom_url: Optional<StringFilterOperators?> = Optional.Absent,
    val description_short: Optional<StringFilterOperators?> = Optional.Absent,
    val size: Optional<ArcadeNaming?> = Optional.Absent,
    val download_count: Optional<ArcadeNaming?> = Optional.Absent,
    val featured: Optional<ReadOnlyMarker?> = Optional.Absent,
    val featured_banner: Optional<EventMaskPolicy?> = Optional.Absent,
    val special_banner: Optional<EventMaskPolicy?> = Optional.Absent,
    val special_banner_color: Optional<StringFilterOperators?> = Optional.Absent,
    val liked_count: Optional<ArcadeNaming?> = Optional.Absent,
    val regions: Optional<StringFilterOperators?> = Optional.Absent,
    val regions_func: Optional<ReadOnlyPage?> = Optional.Absent,
    val unzip: Optional<ReadOnlyMarker?> = Optional.Absent,
    val rom_cover: Optional<EventMaskPolicy?> = Optional.Absent,
    val rom_logo: Optional<EventMaskPolicy?> = Optional.Absent,
    val multi_disc: Optional<ReadOnlyMarker?> = Optional.Absent,
    val disc_count: Optional<NumberFilterOperators?> = Optional.Absent,
    val discs: Optional<StringFilterOperators?> = Optional.Absent,
    val discs_func: Optional<ReadOnlyPage?> = Optional.Absent,
    val alt_names: Optional<StringFilterOperators?> = Optional.Absent,
    val alt_names_func: Optional<ReadOnlyPage?> = Optional.Absent,
    val description: Optional<StringFilterOperators?> = Optional.Absent,
    val description_fa: Optional<StringFilterOperators?> = Optional.Absent,
    val platform_id: Optional<StringFilterOperators?> = Optional.Absent,
    val status: Optional<StringFilterOperators?> = Optional.Absent,
    val db_id: Optional<ArcadeNaming?> = Optional.Absent,
    val featured_rom_key: Optional<GameDisc?> = Optional.Absent,
    val weekly_rom_key: Optional<GameMenuViewModel?> = Optional.Absent,
    val special_rom_key: Optional<InputF?> = Optional.Absent,
    val size_unzipped: Optional<ArcadeNaming?> = Optional.Absent,
    val rom_fanart: Optional<EventMaskPolicy?> = Optional.Absent,
    val selected_rom_key: Optional<EventMaskPolicy?> = Optional.Absent,
    val daily_rom_key: Optional<InputG?> = Optional.Absent,
    val socialmedia_rom_key: Optional<Account?> = Optional.Absent,
    val titledgrid_rom_key: Optional<InputH?> = Optional.Absent,
    val comingsoon_rom_key: Optional<InputI?> = Optional.Absent,
    val daily_selected: Optional<ReadOnlyMarker?> = Optional.Absent,
    val published_date: Optional<DateFilterOperators?> = Optional.Absent,
    val published_date_func: Optional<ReadOnlyOptional?> = Optional.Absent,
    val platform: Optional<DiscItem?> = Optional.Absent,
    val block_sort: Optional<NumberFilterOperators?> = Optional.Absent,
    val view_count: Optional<ArcadeNaming?> = Optional.Absent,
    val play_count: Optional<StringFilterOperators?> = Optional.Absent,
    val cheats: Optional<InputJ?> = Optional.Absent,
    val genre_list: Optional<StringFilterOperators?> = Optional.Absent,
    val featured_sort: Optional<NumberFilterOperators?> = Optional.Absent,
    val notice: Optional<StringFilterOperators?> = Optional.Absent,
    val split_sizes: Optional<StringFilterOperators?> = Optional.Absent,
    val disabled: Optional<ReadOnlyMarker?> = Optional.Absent,
    val hardware_hacks: Optional<StringFilterOperators?> = Optional.Absent,
    val screenshots: Optional<InputK?> = Optional.Absent,
    val screenshots_func: Optional<ReadOnlyPage?> = Optional.Absent,
    val _and: Optional<List<Roms_filter?>?> = Optional.Absent,
    val _or: Optional<List<Roms_filter?>?> = Optional.Absent,
)
