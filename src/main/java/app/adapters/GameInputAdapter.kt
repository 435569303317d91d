/*
 * Turns a RomsFilter into GraphQL request JSON and refuses to read one back. toJson passes
 * straight to writeValue, which tests each field in a fixed sequence and writes a key and value
 * only when the field is Optional.Present, so an Absent field leaves no trace in the output. Each
 * value goes through a chain built on another adapter: obj() wraps it in its own begin/end object,
 * nullable() lets a present null come out as JSON null, and present() unwraps the Optional. The
 * _and and _or keys send nested filters back through this same object, so a whole filter tree is
 * written by recursion. Neither toJson nor writeValue opens or closes the enclosing object, so
 * whoever calls them must already have begun it.
 */
package app.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import app.query.RomsFilter

/**
 * A stateless singleton, so the same instance serves every caller, including its own recursive use
 * for _and and _or further down.
 */
object GameInputAdapter : Adapter<RomsFilter> {
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RomsFilter,
    ) {
        // Adds no braces of its own, so this writes only the filter's inner key/value pairs. When
        // the adapter is reached through GameInputAdapter.obj(), as in the _and and _or branches,
        // obj() supplies the surrounding object; a direct caller must have opened one first or the
        // writer receives names outside any object.
        writeValue(writer, customScalarAdapters, value)
    }

    /**
     * Filters are only ever sent, so reading one is treated as a misuse. Any call throws
     * IllegalStateException from error() without touching the reader, whatever the JSON holds.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): RomsFilter = error("Input type used in output position")

    /**
     * Public so a caller that is already inside an open object can append a filter's keys
     * directly. Keys come out in the order of the checks below, not the order in which fields were
     * set on the filter. For example, a filter with only _or and title_en present writes
     * "title_en" first and "_or" last, and nothing at all for the other fields.
     */
    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RomsFilter,
    ) {
        // The Present test is what separates leaving a field out from sending null. Absent skips
        // both the name and the value, while Present(null) on a chain that includes nullable()
        // writes the key followed by JSON null. The smart cast to Optional.Present is also what
        // lets value.id be passed to the present() adapter.
        if (value.id is Optional.Present) {
            writer.name("id")
            // DateTimeFilterInputAdapter also writes max_players, community_rating,
            // community_rating_count, release_year, disc_count, block_sort and featured_sort. A
            // change to that adapter reaches all eight keys.
            DateTimeFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.id)
        }
        // userCreated and userUpdated share ReadOnlyTokenAdapter. A new field of the same kind
        // should use the same adapter.
        if (value.user_created is Optional.Present) {
            writer.name("user_created")
            // Like every ReadOnly adapter in this method, this chain has no nullable() step. The
            // value handed over must therefore match the adapter's own type, and adding or
            // removing nullable() changes which Optional type the field has to carry.
            ReadOnlyTokenAdapter.obj().present().toJson(writer, customScalarAdapters, value.user_created)
        }
        if (value.date_created is Optional.Present) {
            writer.name("date_created")
            // StringFilterInputAdapter is used only by the four date fields that have a "_func"
            // companion: date_created, date_updated, release_date and published_date.
            StringFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.date_created)
        }
        // Each date field's "_func" companion uses ReadOnlyOptionalAdapter, not its parent's adapter. The
        // two keys of a pair are written independently of each other.
        if (value.date_created_func is Optional.Present) {
            writer.name("date_created_func")
            ReadOnlyOptionalAdapter.obj().present().toJson(writer, customScalarAdapters, value.date_created_func)
        }
        if (value.user_updated is Optional.Present) {
            writer.name("user_updated")
            ReadOnlyTokenAdapter.obj().present().toJson(writer, customScalarAdapters, value.user_updated)
        }
        if (value.date_updated is Optional.Present) {
            writer.name("date_updated")
            StringFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.date_updated)
        }
        if (value.date_updated_func is Optional.Present) {
            writer.name("date_updated_func")
            ReadOnlyOptionalAdapter.obj().present().toJson(writer, customScalarAdapters, value.date_updated_func)
        }
        if (value.user_group is Optional.Present) {
            writer.name("user_group")
            // More fields go through StringFilterAdapter than through any other adapter here, and
            // every one of them includes the nullable() step. An explicit null on such a field is
            // sent as JSON null rather than being dropped.
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.user_group)
        }
        if (value.title_en is Optional.Present) {
            writer.name("title_en")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.title_en)
        }
        if (value.title_fa is Optional.Present) {
            writer.name("title_fa")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.title_fa)
        }
        if (value.max_players is Optional.Present) {
            writer.name("max_players")
            DateTimeFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.max_players)
        }
        if (value.cooperative is Optional.Present) {
            writer.name("cooperative")
            // ReadOnlyMarkerAdapter writes cooperative, featured, unzip, multi_disc,
            // daily_selected and disabled. None of these has the nullable() step, so none of them
            // can produce a bare JSON null from this call.
            ReadOnlyMarkerAdapter.obj().present().toJson(writer, customScalarAdapters, value.cooperative)
        }
        if (value.community_rating is Optional.Present) {
            writer.name("community_rating")
            DateTimeFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.community_rating)
        }
        if (value.community_rating_count is Optional.Present) {
            writer.name("community_rating_count")
            DateTimeFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.community_rating_count)
        }
        if (value.wikipedia is Optional.Present) {
            writer.name("wikipedia")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.wikipedia)
        }
        if (value.esrb is Optional.Present) {
            writer.name("esrb")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.esrb)
        }
        if (value.developer is Optional.Present) {
            writer.name("developer")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.developer)
        }
        if (value.publisher is Optional.Present) {
            writer.name("publisher")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.publisher)
        }
        if (value.genres is Optional.Present) {
            writer.name("genres")
            // genres and genres_func are separate keys written through different adapters. Either
            // one, both or neither may appear, and when both are present, genres is written before
            // genres_func.
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.genres)
        }
        // All list-style "_func" keys use ReadOnlyPageAdapter: genres_func, regions_func,
        // discs_func, alt_names_func and screenshots_func.
        if (value.genres_func is Optional.Present) {
            writer.name("genres_func")
            ReadOnlyPageAdapter.obj().present().toJson(writer, customScalarAdapters, value.genres_func)
        }
        if (value.release_year is Optional.Present) {
            writer.name("release_year")
            DateTimeFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.release_year)
        }
        if (value.release_date is Optional.Present) {
            writer.name("release_date")
            StringFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.release_date)
        }
        if (value.release_date_func is Optional.Present) {
            writer.name("release_date_func")
            ReadOnlyOptionalAdapter.obj().present().toJson(writer, customScalarAdapters, value.release_date_func)
        }
        if (value.release_jalali is Optional.Present) {
            writer.name("release_jalali")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.release_jalali)
        }
        if (value.file_name_original is Optional.Present) {
            writer.name("file_name_original")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.file_name_original)
        }
        if (value.rom_name_original is Optional.Present) {
            writer.name("rom_name_original")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.rom_name_original)
        }
        if (value.crc32 is Optional.Present) {
            writer.name("crc32")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.crc32)
        }
        if (value.rom_key is Optional.Present) {
            // romKey uses StringFilterAdapter. The related *_rom_key fields further down each use their
            // own distinct adapter.
            writer.name("rom_key")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.rom_key)
        }
        if (value.movie_sq is Optional.Present) {
            writer.name("movie_sq")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.movie_sq)
        }
        if (value.movie_hq is Optional.Present) {
            writer.name("movie_hq")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.movie_hq)
        }
        if (value.movie_original is Optional.Present) {
            writer.name("movie_original")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.movie_original)
        }
        if (value.rom_url is Optional.Present) {
            writer.name("rom_url")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.rom_url)
        }
        if (value.description_short is Optional.Present) {
            writer.name("description_short")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.description_short)
        }
        if (value.size is Optional.Present) {
            writer.name("size")
            // InputAdapterA writes size, download_count, liked_count, db_id, size_unzipped and
            // view_count, each with the nullable() step.
            InputAdapterA.obj().nullable().present().toJson(writer, customScalarAdapters, value.size)
        }
        if (value.download_count is Optional.Present) {
            writer.name("download_count")
            InputAdapterA.obj().nullable().present().toJson(writer, customScalarAdapters, value.download_count)
        }
        if (value.featured is Optional.Present) {
            writer.name("featured")
            ReadOnlyMarkerAdapter.obj().present().toJson(writer, customScalarAdapters, value.featured)
        }
        if (value.featured_banner is Optional.Present) {
            writer.name("featured_banner")
            // InputAdapterE serves featured_banner, special_banner, rom_cover, rom_logo,
            // rom_fanart and selected_rom_key. Edits to it change all six keys at once.
            InputAdapterE.obj().nullable().present().toJson(writer, customScalarAdapters, value.featured_banner)
        }
        if (value.special_banner is Optional.Present) {
            writer.name("special_banner")
            InputAdapterE.obj().nullable().present().toJson(writer, customScalarAdapters, value.special_banner)
        }
        if (value.special_banner_color is Optional.Present) {
            writer.name("special_banner_color")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.special_banner_color)
        }
        if (value.liked_count is Optional.Present) {
            writer.name("liked_count")
            InputAdapterA.obj().nullable().present().toJson(writer, customScalarAdapters, value.liked_count)
        }
        if (value.regions is Optional.Present) {
            writer.name("regions")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.regions)
        }
        if (value.regions_func is Optional.Present) {
            writer.name("regions_func")
            ReadOnlyPageAdapter.obj().present().toJson(writer, customScalarAdapters, value.regions_func)
        }
        if (value.unzip is Optional.Present) {
            writer.name("unzip")
            ReadOnlyMarkerAdapter.obj().present().toJson(writer, customScalarAdapters, value.unzip)
        }
        if (value.rom_cover is Optional.Present) {
            writer.name("rom_cover")
            InputAdapterE.obj().nullable().present().toJson(writer, customScalarAdapters, value.rom_cover)
        }
        if (value.rom_logo is Optional.Present) {
            writer.name("rom_logo")
            InputAdapterE.obj().nullable().present().toJson(writer, customScalarAdapters, value.rom_logo)
        }
        if (value.multi_disc is Optional.Present) {
            writer.name("multi_disc")
            ReadOnlyMarkerAdapter.obj().present().toJson(writer, customScalarAdapters, value.multi_disc)
        }
        if (value.disc_count is Optional.Present) {
            writer.name("disc_count")
            DateTimeFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.disc_count)
        }
        if (value.discs is Optional.Present) {
            writer.name("discs")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.discs)
        }
        if (value.discs_func is Optional.Present) {
            writer.name("discs_func")
            ReadOnlyPageAdapter.obj().present().toJson(writer, customScalarAdapters, value.discs_func)
        }
        if (value.alt_names is Optional.Present) {
            writer.name("alt_names")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.alt_names)
        }
        if (value.alt_names_func is Optional.Present) {
            writer.name("alt_names_func")
            ReadOnlyPageAdapter.obj().present().toJson(writer, customScalarAdapters, value.alt_names_func)
        }
        if (value.description is Optional.Present) {
            writer.name("description")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.description)
        }
        if (value.description_fa is Optional.Present) {
            writer.name("description_fa")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.description_fa)
        }
        if (value.platform_id is Optional.Present) {
            writer.name("platform_id")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.platform_id)
        }
        if (value.status is Optional.Present) {
            writer.name("status")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.status)
        }
        if (value.db_id is Optional.Present) {
            writer.name("db_id")
            InputAdapterA.obj().nullable().present().toJson(writer, customScalarAdapters, value.db_id)
        }
        if (value.featured_rom_key is Optional.Present) {
            writer.name("featured_rom_key")
            // Each of these *_rom_key fields is handed to its own adapter object. Swapping two of
            // them would still write the same key names but would serialize the values with the
            // other field's adapter.
            InputAdapterB.obj().nullable().present().toJson(writer, customScalarAdapters, value.featured_rom_key)
        }
        if (value.weekly_rom_key is Optional.Present) {
            writer.name("weekly_rom_key")
            InputAdapterD.obj().nullable().present().toJson(writer, customScalarAdapters, value.weekly_rom_key)
        }
        if (value.special_rom_key is Optional.Present) {
            writer.name("special_rom_key")
            InputAdapterF.obj().nullable().present().toJson(writer, customScalarAdapters, value.special_rom_key)
        }
        if (value.size_unzipped is Optional.Present) {
            writer.name("size_unzipped")
            InputAdapterA.obj().nullable().present().toJson(writer, customScalarAdapters, value.size_unzipped)
        }
        if (value.rom_fanart is Optional.Present) {
            writer.name("rom_fanart")
            InputAdapterE.obj().nullable().present().toJson(writer, customScalarAdapters, value.rom_fanart)
        }
        if (value.selected_rom_key is Optional.Present) {
            writer.name("selected_rom_key")
            // selected_rom_key shares InputAdapterE with the banner and artwork fields above
            // rather than having an adapter of its own like the other *_rom_key fields. A change
            // to InputAdapterE therefore alters this key too.
            InputAdapterE.obj().nullable().present().toJson(writer, customScalarAdapters, value.selected_rom_key)
        }
        if (value.daily_rom_key is Optional.Present) {
            writer.name("daily_rom_key")
            InputAdapterG.obj().nullable().present().toJson(writer, customScalarAdapters, value.daily_rom_key)
        }
        if (value.socialmedia_rom_key is Optional.Present) {
            writer.name("socialmedia_rom_key")
            InputAdapterC.obj().nullable().present().toJson(writer, customScalarAdapters, value.socialmedia_rom_key)
        }
        if (value.titledgrid_rom_key is Optional.Present) {
            writer.name("titledgrid_rom_key")
            InputAdapterH.obj().nullable().present().toJson(writer, customScalarAdapters, value.titledgrid_rom_key)
        }
        if (value.comingsoon_rom_key is Optional.Present) {
            writer.name("comingsoon_rom_key")
            InputAdapterI.obj().nullable().present().toJson(writer, customScalarAdapters, value.comingsoon_rom_key)
        }
        if (value.daily_selected is Optional.Present) {
            writer.name("daily_selected")
            ReadOnlyMarkerAdapter.obj().present().toJson(writer, customScalarAdapters, value.daily_selected)
        }
        if (value.published_date is Optional.Present) {
            writer.name("published_date")
            StringFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.published_date)
        }
        if (value.published_date_func is Optional.Present) {
            writer.name("published_date_func")
            ReadOnlyOptionalAdapter.obj().present().toJson(writer, customScalarAdapters, value.published_date_func)
        }
        if (value.platform is Optional.Present) {
            writer.name("platform")
            // platform is the only field written through ReadOnlyRecordAdapter. Like the other
            // ReadOnly chains, it has no nullable() step.
            ReadOnlyRecordAdapter.obj().present().toJson(writer, customScalarAdapters, value.platform)
        }
        if (value.block_sort is Optional.Present) {
            writer.name("block_sort")
            DateTimeFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.block_sort)
        }
        if (value.view_count is Optional.Present) {
            writer.name("view_count")
            InputAdapterA.obj().nullable().present().toJson(writer, customScalarAdapters, value.view_count)
        }
        if (value.play_count is Optional.Present) {
            writer.name("play_count")
            // play_count goes through StringFilterAdapter, while view_count just above goes
            // through InputAdapterA. The key's name alone does not decide which adapter writes it.
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.play_count)
        }
        if (value.cheats is Optional.Present) {
            writer.name("cheats")
            // cheats is the only field handled by InputAdapterJ.
            InputAdapterJ.obj().nullable().present().toJson(writer, customScalarAdapters, value.cheats)
        }
        if (value.genre_list is Optional.Present) {
            writer.name("genre_list")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.genre_list)
        }
        if (value.featured_sort is Optional.Present) {
            writer.name("featured_sort")
            DateTimeFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.featured_sort)
        }
        if (value.notice is Optional.Present) {
            writer.name("notice")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.notice)
        }
        if (value.split_sizes is Optional.Present) {
            writer.name("split_sizes")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.split_sizes)
        }
        if (value.disabled is Optional.Present) {
            writer.name("disabled")
            ReadOnlyMarkerAdapter.obj().present().toJson(writer, customScalarAdapters, value.disabled)
        }
        if (value.hardware_hacks is Optional.Present) {
            writer.name("hardware_hacks")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.hardware_hacks)
        }
        if (value.screenshots is Optional.Present) {
            writer.name("screenshots")
            // screenshots is the only field handled by InputAdapterK. Its companion
            // screenshots_func still goes through ReadOnlyPageAdapter, like the other list-style
            // "_func" keys.
            InputAdapterK.obj().nullable().present().toJson(writer, customScalarAdapters, value.screenshots)
        }
        if (value.screenshots_func is Optional.Present) {
            writer.name("screenshots_func")
            ReadOnlyPageAdapter.obj().present().toJson(writer, customScalarAdapters, value.screenshots_func)
        }
        // Nested filter lists are written with this same adapter.
        if (value._and is Optional.Present) {
            writer.name("_and")
            // The chain reads from the inside out. GameInputAdapter.obj() opens and closes braces
            // around each element, nullable() lets single elements be null, list() writes the JSON
            // array, and the outer nullable() lets the whole list be null. For example, _and =
            // Present(listOf(f1, null)) writes "_and": [{...keys of f1...}, null], and f1's own
            // _and or _or recurse the same way. Recursion depth equals the nesting depth of the
            // filter tree.
            GameInputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value._and)
        }
        if (value._or is Optional.Present) {
            writer.name("_or")
            // _or has the same shape as _and. When both are present, both keys are written, with
            // _and first, and neither affects whether the other is written.
            GameInputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value._or)
        }
    }
}
