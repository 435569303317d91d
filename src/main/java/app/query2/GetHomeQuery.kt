/*
 * Defines an Apollo GraphQL query operation that fetches the home_v5 object, aliased to home, with
 * its list of blocks, where each block's item is one of sixteen concrete block types chosen by
 * inline fragments. The Apollo client takes the operation text from document() and the fixed
 * operation id from id(). It calls serializeVariables, which writes nothing. It then parses the
 * response through adapter() into a tree of nested data classes rooted at Data. All shared objects
 * (root field, adapter, query text) live in the companion and are built once, so every instance of
 * the query behaves the same.
 */
package app.query2

import app.graphql.adapter.HomeAdapter
import app.query.QueryFields
import app.query3.ScalarAdapters
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

/**
 * Holds no instance state: name, id, text, adapter and root field all come from constants or the
 * companion, so any two instances are interchangeable.
 */
class GetHomeQuery : Query<GetHomeQuery.Data> {
    /**
     * Must match the operation name written in queryText ("query GetHome"), since both identify
     * the same operation.
     */
    override fun name(): String {
        return "GetHome"
    }

    /**
     * Returns the companion's single CompiledField rather than building a new one per call.
     */
    override fun rootField(): CompiledField = rootField

    /**
     * home is nullable, so a response whose home value is null is still represented as Data(home =
     * null) rather than failing at this level.
     */
    data class Data(
        val home: Home?,
    ) : Query.Data

    /**
     * blocks is nullable, so callers must handle both a null list and an empty one.
     */
    data class Home(
        val id: String,
        val blocks: List<Block>?,
    )

    /**
     * Generic wrapper shared by every block; the type-specific content sits in item, while
     * collection and sort are plain values taken from the block itself.
     */
    data class Block(
        val id: String,
        val collection: String?,
        val sort: Int?,
        val item: Item?,
    )

    /**
     * Has one nullable property per "... on block_x" fragment in queryText, sixteen in all, named
     * by prefixing "on" and capitalising the fragment's type name, e.g. block_banner_image becomes
     * onBlock_banner_image. __typename is the server's concrete type name and is the value to
     * branch on when deciding which property to read.
     */
    data class Item(
        val __typename: String,
        val onBlock_banner_image: OnBlock_banner_image?,
        val onBlock_featured_roms: OnBlock_featured_roms?,
        val onBlock_title_grid: OnBlock_title_grid?,
        val onBlock_weekly_favorites: OnBlock_weekly_favorites?,
        val onBlock_latest_roms: OnBlock_latest_roms?,
        val onBlock_coming_soon: OnBlock_coming_soon?,
        val onBlock_special_roms: OnBlock_special_roms?,
        val onBlock_roms_by_console: OnBlock_roms_by_console?,
        val onBlock_selected_video: OnBlock_selected_video?,
        val onBlock_socialmedia_roms: OnBlock_socialmedia_roms?,
        val onBlock_daily_selection: OnBlock_daily_selection?,
        val onBlock_touch_skins_placeholder: OnBlock_touch_skins_placeholder?,
        val onBlock_published_soon_placeholder: OnBlock_published_soon_placeholder?,
        val onBlock_music_placeholder: OnBlock_music_placeholder?,
        val onBlock_genre_by_platform: OnBlock_genre_by_platform?,
        val onBlock_dynamic_games: OnBlock_dynamic_games?,
    )

    /**
     * Unlike the list blocks, the banner carries a single rom of type Rom plus its own platform
     * and image, instead of a roms list.
     */
    data class OnBlock_banner_image(
        val id: String,
        val title: String?,
        val show_title: Boolean?,
        val action: String?,
        val action_url: String?,
        val platform: Platform?,
        val image: Image?,
        val rom: Rom?,
    )

    /**
     * Each list-bearing block has its own numbered rom type: featured_roms uses Rom1, title_grid
     * Rom2, weekly_favorites Rom3, special_roms Rom4, selected_video Rom5, socialmedia_roms Rom6
     * and daily_selection Rom7.
     */
    data class OnBlock_featured_roms(
        val id: String,
        val title: String?,
        val show_title: Boolean?,
        val roms: List<Rom1>?,
    )

    data class OnBlock_title_grid(
        val id: String,
        val title: String?,
        val show_title: Boolean?,
        val roms: List<Rom2>?,
    )

    data class OnBlock_weekly_favorites(
        val id: String,
        val title: String?,
        val show_title: Boolean?,
        val roms: List<Rom3>?,
    )

    /**
     * latest_roms and coming_soon select only id, title and show_title in queryText, so they carry
     * no rom data at all.
     */
    data class OnBlock_latest_roms(
        val id: String,
        val title: String?,
        val show_title: Boolean?,
    )

    data class OnBlock_coming_soon(
        val id: String,
        val title: String?,
        val show_title: Boolean?,
    )

    data class OnBlock_special_roms(
        val id: String,
        val title: String?,
        val show_title: Boolean?,
        val roms: List<Rom4>?,
    )

    /**
     * Carries a platform_id string and display flags but no nested roms or platform object.
     */
    data class OnBlock_roms_by_console(
        val id: String,
        val title: String?,
        val show_title: Boolean?,
        val type: String?,
        val show_rom_title: Boolean?,
        val platform_id: String?,
    )

    data class OnBlock_selected_video(
        val id: String,
        val title: String?,
        val show_title: Boolean?,
        val roms: List<Rom5>?,
    )

    data class OnBlock_socialmedia_roms(
        val id: String,
        val title: String?,
        val show_title: Boolean?,
        val roms: List<Rom6>?,
    )

    data class OnBlock_daily_selection(
        val id: String,
        val title: String?,
        val show_title: Boolean?,
        val roms: List<Rom7>?,
    )

    /**
     * The three placeholder block types select only id, so they carry no content beyond their
     * identity.
     */
    data class OnBlock_touch_skins_placeholder(
        val id: String,
    )

    data class OnBlock_published_soon_placeholder(
        val id: String,
    )

    data class OnBlock_music_placeholder(
        val id: String,
    )

    /**
     * genre_platform is the alias given in queryText to this block's platform field; the Kotlin
     * name follows the alias, not the server field.
     */
    data class OnBlock_genre_by_platform(
        val id: String,
        val genre: String?,
        val genre_platform: String?,
    )

    /**
     * Every property here is an aliased field: queryText renames title to dynamic_title,
     * platform_ids to dynamic_platform_ids and so on. dynamic_title and dynamic_platform_ids are
     * non-nullable, so a null for either cannot be represented. The platform ids and genres are
     * typed Any, so callers must check their runtime type before use.
     */
    data class OnBlock_dynamic_games(
        val id: String,
        val dynamic_title: String,
        val dynamic_subtitle: String?,
        val dynamic_platform_ids: Any,
        val dynamic_genres: Any?,
        val dynamic_multiplayer_only: Boolean?,
        val dynamic_min_rating: Double?,
        val dynamic_min_rating_count: Double?,
        val dynamic_max_size_mb: Int?,
        val dynamic_presentation: String?,
    )

    /**
     * Property order mirrors the order of the roms selection under block_featured_roms in
     * queryText. The nested Rom_cover1, Featured_banner and Platform1 types belong to this shape
     * only, even where another rom type has identical fields.
     */
    data class Rom1(
        val id: String,
        val status: String?,
        val title_fa: String?,
        val title_en: String?,
        val platform_id: String?,
        val community_rating: Double?,
        val community_rating_count: Int?,
        val user_group: String?,
        val rom_url: String?,
        val rom_cover: Rom_cover1?,
        val featured_banner: Featured_banner?,
        val platform: Platform1?,
    )

    data class Platform1(
        val display_name_fa: String?,
    )

    /**
     * In every cover, fanart and screenshot file type in this class, filename_download and id are
     * non-null while filename_disk may be null.
     */
    data class Rom_cover1(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    data class Featured_banner(
        val filename_disk: String?,
    )

    /**
     * Weekly favorites select no featured_banner, unlike Rom1 and Rom2.
     */
    data class Rom3(
        val id: String,
        val status: String?,
        val title_fa: String?,
        val title_en: String?,
        val platform_id: String?,
        val user_group: String?,
        val community_rating: Double?,
        val community_rating_count: Int?,
        val platform: Platform3?,
        val rom_url: String?,
        val rom_cover: Rom_cover3?,
    )

    data class Platform3(
        val display_name_fa: String?,
    )

    data class Rom_cover3(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    /**
     * Title-grid roms select community_rating but not community_rating_count, so no count is
     * available for this block.
     */
    data class Rom2(
        val id: String,
        val status: String?,
        val title_fa: String?,
        val title_en: String?,
        val platform_id: String?,
        val community_rating: Double?,
        val user_group: String?,
        val platform: Platform2?,
        val rom_url: String?,
        val rom_cover: Rom_cover2?,
        val featured_banner: Featured_banner1?,
    )

    data class Platform2(
        val display_name_fa: String?,
    )

    data class Rom_cover2(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    data class Featured_banner1(
        val filename_disk: String?,
    )

    /**
     * Daily-selection roms add the three movie fields and rom_fanart. Rom5 and Rom6 carry the same
     * set of properties in a different order, each following its own selection order in queryText.
     */
    data class Rom7(
        val id: String,
        val status: String?,
        val title_fa: String?,
        val title_en: String?,
        val platform_id: String?,
        val movie_hq: String?,
        val movie_original: String?,
        val movie_sq: String?,
        val user_group: String?,
        val community_rating: Double?,
        val community_rating_count: Int?,
        val rom_url: String?,
        val rom_fanart: Rom_fanart2?,
        val rom_cover: Rom_cover7?,
        val featured_banner: Featured_banner4?,
        val platform: Platform7?,
    )

    data class Rom_fanart2(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    data class Rom_cover7(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    data class Featured_banner4(
        val filename_disk: String?,
    )

    data class Platform7(
        val display_name_fa: String?,
    )

    data class Rom6(
        val id: String,
        val status: String?,
        val title_fa: String?,
        val title_en: String?,
        val platform_id: String?,
        val user_group: String?,
        val community_rating: Double?,
        val community_rating_count: Int?,
        val movie_hq: String?,
        val movie_original: String?,
        val movie_sq: String?,
        val rom_url: String?,
        val rom_fanart: Rom_fanart1?,
        val rom_cover: Rom_cover6?,
        val featured_banner: Featured_banner3?,
        val platform: Platform6?,
    )

    data class Rom_fanart1(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    data class Rom_cover6(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    data class Featured_banner3(
        val filename_disk: String?,
    )

    data class Platform6(
        val display_name_fa: String?,
    )

    data class Rom5(
        val id: String,
        val status: String?,
        val title_fa: String?,
        val title_en: String?,
        val platform_id: String?,
        val movie_hq: String?,
        val user_group: String?,
        val community_rating: Double?,
        val community_rating_count: Int?,
        val movie_original: String?,
        val movie_sq: String?,
        val rom_url: String?,
        val rom_fanart: Rom_fanart?,
        val rom_cover: Rom_cover5?,
        val featured_banner: Featured_banner2?,
        val platform: Platform5?,
    )

    data class Rom_fanart(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    data class Rom_cover5(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    data class Featured_banner2(
        val filename_disk: String?,
    )

    data class Platform5(
        val display_name_fa: String?,
    )

    /**
     * Special roms add description_short, special_banner_color and a special_banner image, and
     * select no featured_banner.
     */
    data class Rom4(
        val id: String,
        val status: String?,
        val title_fa: String?,
        val title_en: String?,
        val user_group: String?,
        val community_rating: Double?,
        val community_rating_count: Int?,
        val platform_id: String?,
        val platform: Platform4?,
        val rom_url: String?,
        val rom_cover: Rom_cover4?,
        val description_short: String?,
        val special_banner_color: String?,
        val special_banner: Special_banner?,
    )

    data class Platform4(
        val display_name_fa: String?,
    )

    data class Rom_cover4(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    data class Special_banner(
        val filename_disk: String?,
    )

    /**
     * The banner's rom has the widest selection, including description, featured and screenshots.
     * download_count and size are typed Any, so their runtime type is not fixed by this class.
     */
    data class Rom(
        val id: String,
        val status: String?,
        val title_en: String?,
        val title_fa: String?,
        val platform_id: String?,
        val community_rating: Double?,
        val rom_url: String?,
        val description: String?,
        val community_rating_count: Int?,
        val user_group: String?,
        val download_count: Any?,
        val featured: Boolean?,
        val description_short: String?,
        val special_banner_color: String?,
        val size: Any?,
        val rom_cover: Rom_cover?,
        val screenshots: List<Screenshot>?,
    )

    data class Rom_cover(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    /**
     * directus_files_id is nullable, so a screenshot entry may exist without a file.
     */
    data class Screenshot(
        val directus_files_id: Directus_files_id?,
    )

    data class Directus_files_id(
        val filename_disk: String?,
        val filename_download: String,
        val id: String,
    )

    data class Image(
        val filename_disk: String?,
    )

    /**
     * Only the banner's platform selects platform_id; every numbered Platform type holds
     * display_name_fa alone.
     */
    data class Platform(
        val platform_id: String?,
        val display_name_fa: String?,
    )

    /**
     * Built once when the class is loaded and shared by all instances through rootField(),
     * adapter() and document().
     */
    companion object {
        val rootField: CompiledField =
            CompiledField.Builder(
                name = "data",
                type = QueryFields.queryTable,
            ).selections(ScalarAdapters.root).build();

        // Apollo's obj() extension wraps HomeAdapter as an object adapter producing Data; the same
        // adapter instance is returned on every adapter() call.
        val adapter: Adapter<Data> = HomeAdapter.obj()

        // Aliases in this text (home, genre_platform, and each dynamic_ name) set the JSON keys
        // the response carries. Any selection added, removed or renamed here needs a matching
        // property in the data classes above.
        val queryText: String =
            "query GetHome { home: home_v5 { id blocks { id collection sort item { __typename ... on block_banner_image { id title show_title action action_url platform { platform_id display_name_fa } image { filename_disk } rom { id status title_en title_fa platform_id community_rating rom_url description community_rating community_rating_count user_group download_count featured description_short special_banner_color size rom_cover { id filename_disk filename_download } screenshots { directus_files_id { filename_disk filename_download id } } rom_cover { id filename_disk filename_download } } } ... on block_featured_roms { id title show_title roms { id status title_fa title_en platform_id community_rating community_rating_count user_group rom_url rom_cover { id filename_disk filename_download } featured_banner { filename_disk } platform { display_name_fa } } } ... on block_title_grid { id title show_title roms { id status title_fa title_en platform_id community_rating user_group platform { display_name_fa } rom_url rom_cover { id filename_disk filename_download } featured_banner { filename_disk } } } ... on block_weekly_favorites { id title show_title roms { id status title_fa title_en platform_id user_group community_rating community_rating_count community_rating platform { display_name_fa } rom_url rom_cover { id filename_disk filename_download } } } ... on block_latest_roms { id title show_title } ... on block_coming_soon { id title show_title } ... on block_special_roms { id title show_title roms { id status title_fa title_en user_group community_rating community_rating_count platform_id community_rating platform { display_name_fa } rom_url rom_cover { id filename_disk filename_download } description_short special_banner_color special_banner { filename_disk } } } ... on block_roms_by_console { id title show_title type show_rom_title platform_id } ... on block_selected_video { id title show_title roms { id status title_fa title_en platform_id movie_hq user_group community_rating community_rating_count movie_original movie_sq rom_url community_rating rom_fanart { id filename_disk filename_download } rom_cover { id filename_disk filename_download } featured_banner { filename_disk } platform { display_name_fa } } } ... on block_socialmedia_roms { id title show_title roms { id status title_fa title_en platform_id user_group community_rating community_rating_count movie_hq movie_original movie_sq rom_url community_rating rom_fanart { id filename_disk filename_download } rom_cover { id filename_disk filename_download } featured_banner { filename_disk } platform { display_name_fa } } } ... on block_daily_selection { id title show_title roms { id status title_fa title_en platform_id movie_hq movie_original movie_sq user_group community_rating community_rating_count rom_url community_rating rom_fanart { id filename_disk filename_download } rom_cover { id filename_disk filename_download } featured_banner { filename_disk } platform { display_name_fa } } } ... on block_touch_skins_placeholder { id } ... on block_published_soon_placeholder { id } ... on block_music_placeholder { id } ... on block_genre_by_platform { id genre genre_platform: platform } ... on block_dynamic_games { id dynamic_title: title dynamic_subtitle: subtitle dynamic_platform_ids: platform_ids dynamic_genres: genres dynamic_multiplayer_only: multiplayer_only dynamic_min_rating: min_rating dynamic_min_rating_count: min_rating_count dynamic_max_size_mb: max_size_mb dynamic_presentation: presentation } } } } }"
    }

    /**
     * A constant value, not computed from queryText, so editing the query text leaves this id
     * unchanged.
     */
    override fun id(): String {
        return "a1901a523c04bb59b21f83f4b9ce34d0fab32b4c2dbb1bb7abe0e0aa00a23acb"
    }

    /**
     * Returns the same text as the companion's queryText constant, with no per-instance changes.
     */
    override fun document(): String {
        return GetHomeQuery.queryText
    }

    /**
     * Because nothing is written, withUndefinedValues and customScalarAdapters have no effect for
     * this operation.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withUndefinedValues: Boolean,
    ) {
        // This query takes no variables.
    }

    override fun adapter(): Adapter<Data> {
        return GetHomeQuery.adapter
    }

    /**
     * Any two GetHomeQuery objects compare equal, because the class has no state. The check uses
     * the exact runtime class, so an object of any other class never matches.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other.javaClass == GetHomeQuery::class.java
    }

    /**
     * Returns the same value for every instance, which keeps it consistent with equals treating
     * all instances as equal.
     */
    override fun hashCode(): Int {
        return GetHomeQuery::class.hashCode()
    }
}
