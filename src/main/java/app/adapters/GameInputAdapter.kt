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
 * Serializes a RomsFilter one way only. The object is referenced from inside its own writeValue
 * for the "_and" and "_or" keys, so nested filters use this same field list and key spelling.
 */
object GameInputAdapter : Adapter<RomsFilter> {
    /**
     * Has no logic of its own and passes every argument unchanged to writeValue, so the two paths
     * always produce identical output.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RomsFilter,
    ) {
        // Kept as a separate call so that writeValue can also be called directly with the same
        // writer and customScalarAdapters.
        writeValue(writer, customScalarAdapters, value)
    }

    /**
     * Always throws with the message below and never touches the reader. A RomsFilter can only be
     * written, never read back through this object.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): RomsFilter = error("Input type used in output position")

    /**
     * Writes only name/value pairs, in the fixed order of the checks below. Declaration order in
     * RomsFilter does not matter. It makes no enclosing start or end call, so the surrounding
     * structure is left to the caller. If no field passes its check, nothing at all is written.
     * For example, a filter with only titleEn and and set writes "title_en" and then "_and", in
     * that order.
     */
    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RomsFilter,
    ) {
        // A field that fails this instance check is skipped entirely, both key and value. Checking
        // each field on its own lets any subset of the filter be sent.
        if (value.id is Optional.Present) {
            // The key must be written before its value. Swapping these two calls would pair each
            // value with the wrong name.
            writer.name("id")
            // Every field uses the same three-layer wrapping with false. Only the innermost
            // adapter differs, and it is chosen per field.
            DescriptorStore.obj().nullable().present().toJson(writer, customScalarAdapters, value.id)
        }
        // userCreated and userUpdated share FilesystemObserver. A new field of the same kind
        // should use the same adapter.
        if (value.userCreated is Optional.Present) {
            writer.name("user_created")
            FilesystemObserver.obj().nullable().present().toJson(writer, customScalarAdapters, value.userCreated)
        }
        // dateCreated, dateUpdated, releaseDate and publishedDate all use
        // StringFilterInputAdapter.
        if (value.dateCreated is Optional.Present) {
            writer.name("date_created")
            StringFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.dateCreated)
        }
        // Each date field's "_func" companion uses DirectoryLayout, not its parent's adapter. The
        // two keys of a pair are written independently of each other.
        if (value.dateCreatedFunc is Optional.Present) {
            writer.name("date_created_func")
            DirectoryLayout.obj().nullable().present().toJson(writer, customScalarAdapters, value.dateCreatedFunc)
        }
        if (value.userUpdated is Optional.Present) {
            writer.name("user_updated")
            FilesystemObserver.obj().nullable().present().toJson(writer, customScalarAdapters, value.userUpdated)
        }
        if (value.dateUpdated is Optional.Present) {
            writer.name("date_updated")
            StringFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.dateUpdated)
        }
        if (value.dateUpdatedFunc is Optional.Present) {
            writer.name("date_updated_func")
            DirectoryLayout.obj().nullable().present().toJson(writer, customScalarAdapters, value.dateUpdatedFunc)
        }
        if (value.userGroup is Optional.Present) {
            writer.name("user_group")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.userGroup)
        }
        if (value.titleEn is Optional.Present) {
            writer.name("title_en")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.titleEn)
        }
        if (value.titleFa is Optional.Present) {
            writer.name("title_fa")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.titleFa)
        }
        if (value.maxPlayers is Optional.Present) {
            writer.name("max_players")
            DescriptorStore.obj().nullable().present().toJson(writer, customScalarAdapters, value.maxPlayers)
        }
        if (value.cooperative is Optional.Present) {
            writer.name("cooperative")
            SocialLinkItem.obj().nullable().present().toJson(writer, customScalarAdapters, value.cooperative)
        }
        if (value.communityRating is Optional.Present) {
            writer.name("community_rating")
            DescriptorStore.obj().nullable().present().toJson(writer, customScalarAdapters, value.communityRating)
        }
        if (value.communityRatingCount is Optional.Present) {
            writer.name("community_rating_count")
            DescriptorStore.obj().nullable().present().toJson(writer, customScalarAdapters, value.communityRatingCount)
        }
        if (value.wikipedia is Optional.Present) {
            writer.name("wikipedia")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.wikipedia)
        }
        if (value.esrb is Optional.Present) {
            writer.name("esrb")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.esrb)
        }
        if (value.developer is Optional.Present) {
            writer.name("developer")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.developer)
        }
        if (value.publisher is Optional.Present) {
            writer.name("publisher")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.publisher)
        }
        if (value.genres is Optional.Present) {
            writer.name("genres")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.genres)
        }
        // All list-style "_func" keys use CommentMediaItemAdapter: genres_func, regions_func,
        // discs_func, alt_names_func and screenshots_func.
        if (value.genresFunc is Optional.Present) {
            writer.name("genres_func")
            CommentMediaItemAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.genresFunc)
        }
        if (value.releaseYear is Optional.Present) {
            writer.name("release_year")
            DescriptorStore.obj().nullable().present().toJson(writer, customScalarAdapters, value.releaseYear)
        }
        if (value.releaseDate is Optional.Present) {
            writer.name("release_date")
            StringFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.releaseDate)
        }
        if (value.releaseDateFunc is Optional.Present) {
            writer.name("release_date_func")
            DirectoryLayout.obj().nullable().present().toJson(writer, customScalarAdapters, value.releaseDateFunc)
        }
        if (value.releaseJalali is Optional.Present) {
            writer.name("release_jalali")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.releaseJalali)
        }
        if (value.fileNameOriginal is Optional.Present) {
            // Key strings are literal and do not follow any renaming of the Kotlin property. They
            // are not a mechanical snake_case of the name either. For example, socialmediaRomKey
            // becomes "socialmedia_rom_key" and crc32 stays "crc32", so each string has to be kept
            // exactly as written.
            writer.name("file_name_original")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.fileNameOriginal)
        }
        if (value.romNameOriginal is Optional.Present) {
            writer.name("rom_name_original")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.romNameOriginal)
        }
        if (value.crc32 is Optional.Present) {
            writer.name("crc32")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.crc32)
        }
        if (value.romKey is Optional.Present) {
            // romKey uses ComposeRuntime. The related *_rom_key fields further down each use their
            // own distinct adapter.
            writer.name("rom_key")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.romKey)
        }
        if (value.movieSq is Optional.Present) {
            writer.name("movie_sq")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.movieSq)
        }
        if (value.movieHq is Optional.Present) {
            writer.name("movie_hq")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.movieHq)
        }
        if (value.movieOriginal is Optional.Present) {
            writer.name("movie_original")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.movieOriginal)
        }
        if (value.romUrl is Optional.Present) {
            writer.name("rom_url")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.romUrl)
        }
        if (value.descriptionShort is Optional.Present) {
            writer.name("description_short")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.descriptionShort)
        }
        if (value.size is Optional.Present) {
            writer.name("size")
            ArcadeNaming.obj().nullable().present().toJson(writer, customScalarAdapters, value.size)
        }
        if (value.downloadCount is Optional.Present) {
            writer.name("download_count")
            ArcadeNaming.obj().nullable().present().toJson(writer, customScalarAdapters, value.downloadCount)
        }
        if (value.featured is Optional.Present) {
            writer.name("featured")
            SocialLinkItem.obj().nullable().present().toJson(writer, customScalarAdapters, value.featured)
        }
        if (value.featuredBanner is Optional.Present) {
            writer.name("featured_banner")
            EventMaskPolicy.obj().nullable().present().toJson(writer, customScalarAdapters, value.featuredBanner)
        }
        if (value.specialBanner is Optional.Present) {
            writer.name("special_banner")
            EventMaskPolicy.obj().nullable().present().toJson(writer, customScalarAdapters, value.specialBanner)
        }
        if (value.specialBannerColor is Optional.Present) {
            writer.name("special_banner_color")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.specialBannerColor)
        }
        if (value.likedCount is Optional.Present) {
            writer.name("liked_count")
            ArcadeNaming.obj().nullable().present().toJson(writer, customScalarAdapters, value.likedCount)
        }
        if (value.regions is Optional.Present) {
            writer.name("regions")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.regions)
        }
        if (value.regionsFunc is Optional.Present) {
            writer.name("regions_func")
            CommentMediaItemAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.regionsFunc)
        }
        if (value.unzip is Optional.Present) {
            writer.name("unzip")
            SocialLinkItem.obj().nullable().present().toJson(writer, customScalarAdapters, value.unzip)
        }
        if (value.romCover is Optional.Present) {
            writer.name("rom_cover")
            EventMaskPolicy.obj().nullable().present().toJson(writer, customScalarAdapters, value.romCover)
        }
        if (value.romLogo is Optional.Present) {
            writer.name("rom_logo")
            EventMaskPolicy.obj().nullable().present().toJson(writer, customScalarAdapters, value.romLogo)
        }
        if (value.multiDisc is Optional.Present) {
            writer.name("multi_disc")
            SocialLinkItem.obj().nullable().present().toJson(writer, customScalarAdapters, value.multiDisc)
        }
        if (value.discCount is Optional.Present) {
            writer.name("disc_count")
            DescriptorStore.obj().nullable().present().toJson(writer, customScalarAdapters, value.discCount)
        }
        if (value.discs is Optional.Present) {
            writer.name("discs")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.discs)
        }
        if (value.discsFunc is Optional.Present) {
            writer.name("discs_func")
            CommentMediaItemAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.discsFunc)
        }
        if (value.altNames is Optional.Present) {
            writer.name("alt_names")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.altNames)
        }
        if (value.altNamesFunc is Optional.Present) {
            writer.name("alt_names_func")
            CommentMediaItemAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.altNamesFunc)
        }
        if (value.description is Optional.Present) {
            writer.name("description")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.description)
        }
        if (value.descriptionFa is Optional.Present) {
            writer.name("description_fa")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.descriptionFa)
        }
        if (value.platformId is Optional.Present) {
            writer.name("platform_id")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.platformId)
        }
        if (value.status is Optional.Present) {
            writer.name("status")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.status)
        }
        if (value.dbId is Optional.Present) {
            writer.name("db_id")
            ArcadeNaming.obj().nullable().present().toJson(writer, customScalarAdapters, value.dbId)
        }
        // featuredRomKey, weeklyRomKey, specialRomKey, selectedRomKey, dailyRomKey,
        // socialmediaRomKey, titledgridRomKey and comingsoonRomKey each pass a different adapter.
        // These blocks cannot be folded into one shared call without losing that distinction.
        if (value.featuredRomKey is Optional.Present) {
            writer.name("featured_rom_key")
            GameDisc.obj().nullable().present().toJson(writer, customScalarAdapters, value.featuredRomKey)
        }
        if (value.weeklyRomKey is Optional.Present) {
            writer.name("weekly_rom_key")
            GameMenuViewModel.obj().nullable().present().toJson(writer, customScalarAdapters, value.weeklyRomKey)
        }
        if (value.specialRomKey is Optional.Present) {
            writer.name("special_rom_key")
            InstalledSkin.obj().nullable().present().toJson(writer, customScalarAdapters, value.specialRomKey)
        }
        if (value.sizeUnzipped is Optional.Present) {
            writer.name("size_unzipped")
            ArcadeNaming.obj().nullable().present().toJson(writer, customScalarAdapters, value.sizeUnzipped)
        }
        if (value.romFanart is Optional.Present) {
            writer.name("rom_fanart")
            EventMaskPolicy.obj().nullable().present().toJson(writer, customScalarAdapters, value.romFanart)
        }
        if (value.selectedRomKey is Optional.Present) {
            writer.name("selected_rom_key")
            InputAdapterE.obj().nullable().present().toJson(writer, customScalarAdapters, value.selectedRomKey)
        }
        if (value.dailyRomKey is Optional.Present) {
            writer.name("daily_rom_key")
            Experience.obj().nullable().present().toJson(writer, customScalarAdapters, value.dailyRomKey)
        }
        // "socialmedia" is one word in the key, with no underscore inside it.
        if (value.socialmediaRomKey is Optional.Present) {
            writer.name("socialmedia_rom_key")
            Account.obj().nullable().present().toJson(writer, customScalarAdapters, value.socialmediaRomKey)
        }
        if (value.titledgridRomKey is Optional.Present) {
            writer.name("titledgrid_rom_key")
            CollectionAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.titledgridRomKey)
        }
        if (value.comingsoonRomKey is Optional.Present) {
            writer.name("comingsoon_rom_key")
            ConnectionHealth.obj().nullable().present().toJson(writer, customScalarAdapters, value.comingsoonRomKey)
        }
        if (value.dailySelected is Optional.Present) {
            writer.name("daily_selected")
            SocialLinkItem.obj().nullable().present().toJson(writer, customScalarAdapters, value.dailySelected)
        }
        if (value.publishedDate is Optional.Present) {
            writer.name("published_date")
            StringFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.publishedDate)
        }
        if (value.publishedDateFunc is Optional.Present) {
            writer.name("published_date_func")
            DirectoryLayout.obj().nullable().present().toJson(writer, customScalarAdapters, value.publishedDateFunc)
        }
        if (value.platform is Optional.Present) {
            writer.name("platform")
            ReadOnlyRecordAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.platform)
        }
        if (value.blockSort is Optional.Present) {
            writer.name("block_sort")
            DescriptorStore.obj().nullable().present().toJson(writer, customScalarAdapters, value.blockSort)
        }
        if (value.viewCount is Optional.Present) {
            writer.name("view_count")
            ArcadeNaming.obj().nullable().present().toJson(writer, customScalarAdapters, value.viewCount)
        }
        if (value.playCount is Optional.Present) {
            writer.name("play_count")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.playCount)
        }
        if (value.cheats is Optional.Present) {
            writer.name("cheats")
            ManifestAsset.obj().nullable().present().toJson(writer, customScalarAdapters, value.cheats)
        }
        if (value.genreList is Optional.Present) {
            writer.name("genre_list")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.genreList)
        }
        if (value.featuredSort is Optional.Present) {
            writer.name("featured_sort")
            DescriptorStore.obj().nullable().present().toJson(writer, customScalarAdapters, value.featuredSort)
        }
        if (value.notice is Optional.Present) {
            writer.name("notice")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.notice)
        }
        if (value.splitSizes is Optional.Present) {
            writer.name("split_sizes")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.splitSizes)
        }
        if (value.disabled is Optional.Present) {
            writer.name("disabled")
            SocialLinkItem.obj().nullable().present().toJson(writer, customScalarAdapters, value.disabled)
        }
        if (value.hardwareHacks is Optional.Present) {
            writer.name("hardware_hacks")
            ComposeRuntime.obj().nullable().present().toJson(writer, customScalarAdapters, value.hardwareHacks)
        }
        if (value.screenshots is Optional.Present) {
            writer.name("screenshots")
            LibraryInventoryScanner.obj().nullable().present().toJson(writer, customScalarAdapters, value.screenshots)
        }
        if (value.screenshotsFunc is Optional.Present) {
            writer.name("screenshots_func")
            CommentMediaItemAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.screenshotsFunc)
        }
        // Nested filter lists are written with this same adapter.
        if (value.and is Optional.Present) {
            // The key carries a leading underscore, while the property is named and. This differs
            // from the plain snake_case used everywhere else. This value has two more wrapping
            // layers than the ordinary fields do.
            writer.name("_and")
            // The recursive adapter reference means recursion depth follows the nesting depth of
            // the filter tree. A RomsFilter that reached itself through and or or would never
            // finish writing. customScalarAdapters is passed down unchanged at every level.
            GameInputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.and)
        }
        // Written after "_and" whenever both are set, because the checks run in this order. Like
        // "_and", it is omitted entirely when the instance check fails.
        if (value.or is Optional.Present) {
            // Leading underscore as with "_and". The property is named or.
            writer.name("_or")
            GameInputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.or)
        }
    }
}
