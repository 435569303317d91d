package app.adapters

import app.query.RomsFilter
import P6.A_2
import P6.S_2
import P6.a_2
import P6.b_2
import T6.f_2
import T6.g_2

/**
 * Serializes a RomsFilter one way only. The object is referenced from inside its own writeValue
 * for the "_and" and "_or" keys, so nested filters use this same field list and key spelling.
 */
object GameInputAdapter : a_2<RomsFilter> {
    /**
     * Has no logic of its own and passes every argument unchanged to writeValue, so the two paths
     * always produce identical output.
     */
    override fun b(
        writer: g_2,
        customScalarAdapters: A_2,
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
    override fun a(
        reader: f_2,
        customScalarAdapters: A_2,
    ): RomsFilter = error("Input type used in output position")

    /**
     * Writes only name/value pairs, in the fixed order of the checks below. Declaration order in
     * RomsFilter does not matter. It makes no enclosing start or end call, so the surrounding
     * structure is left to the caller. If no field passes its check, nothing at all is written.
     * For example, a filter with only titleEn and and set writes "title_en" and then "_and", in
     * that order.
     */
    fun writeValue(
        writer: g_2,
        customScalarAdapters: A_2,
        value: RomsFilter,
    ) {
        // A field that fails this instance check is skipped entirely, both key and value. Checking
        // each field on its own lets any subset of the filter be sent.
        if (value.id is S_2.c_2) {
            // The key must be written before its value. Swapping these two calls would pair each
            // value with the wrong name.
            writer.H("id")
            // Every field uses the same three-layer wrapping with false. Only the innermost
            // adapter differs, and it is chosen per field.
            b_2.e(
                b_2.b(b_2.d(DescriptorStore, false)),
            ).d(writer, customScalarAdapters, value.id)
        }
        // userCreated and userUpdated share FilesystemObserver. A new field of the same kind
        // should use the same adapter.
        if (value.userCreated is S_2.c_2) {
            writer.H("user_created")
            b_2.e(
                b_2.b(b_2.d(FilesystemObserver, false)),
            ).d(writer, customScalarAdapters, value.userCreated)
        }
        // dateCreated, dateUpdated, releaseDate and publishedDate all use
        // StringFilterInputAdapter.
        if (value.dateCreated is S_2.c_2) {
            writer.H("date_created")
            b_2.e(
                b_2.b(b_2.d(StringFilterInputAdapter, false)),
            ).d(writer, customScalarAdapters, value.dateCreated)
        }
        // Each date field's "_func" companion uses DirectoryLayout, not its parent's adapter. The
        // two keys of a pair are written independently of each other.
        if (value.dateCreatedFunc is S_2.c_2) {
            writer.H("date_created_func")
            b_2.e(
                b_2.b(b_2.d(DirectoryLayout, false)),
            ).d(writer, customScalarAdapters, value.dateCreatedFunc)
        }
        if (value.userUpdated is S_2.c_2) {
            writer.H("user_updated")
            b_2.e(
                b_2.b(b_2.d(FilesystemObserver, false)),
            ).d(writer, customScalarAdapters, value.userUpdated)
        }
        if (value.dateUpdated is S_2.c_2) {
            writer.H("date_updated")
            b_2.e(
                b_2.b(b_2.d(StringFilterInputAdapter, false)),
            ).d(writer, customScalarAdapters, value.dateUpdated)
        }
        if (value.dateUpdatedFunc is S_2.c_2) {
            writer.H("date_updated_func")
            b_2.e(
                b_2.b(b_2.d(DirectoryLayout, false)),
            ).d(writer, customScalarAdapters, value.dateUpdatedFunc)
        }
        if (value.userGroup is S_2.c_2) {
            writer.H("user_group")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.userGroup)
        }
        if (value.titleEn is S_2.c_2) {
            writer.H("title_en")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.titleEn)
        }
        if (value.titleFa is S_2.c_2) {
            writer.H("title_fa")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.titleFa)
        }
        if (value.maxPlayers is S_2.c_2) {
            writer.H("max_players")
            b_2.e(
                b_2.b(b_2.d(DescriptorStore, false)),
            ).d(writer, customScalarAdapters, value.maxPlayers)
        }
        if (value.cooperative is S_2.c_2) {
            writer.H("cooperative")
            b_2.e(
                b_2.b(b_2.d(SocialLinkItem, false)),
            ).d(writer, customScalarAdapters, value.cooperative)
        }
        if (value.communityRating is S_2.c_2) {
            writer.H("community_rating")
            b_2.e(
                b_2.b(b_2.d(DescriptorStore, false)),
            ).d(writer, customScalarAdapters, value.communityRating)
        }
        if (value.communityRatingCount is S_2.c_2) {
            writer.H("community_rating_count")
            b_2.e(
                b_2.b(b_2.d(DescriptorStore, false)),
            ).d(writer, customScalarAdapters, value.communityRatingCount)
        }
        if (value.wikipedia is S_2.c_2) {
            writer.H("wikipedia")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.wikipedia)
        }
        if (value.esrb is S_2.c_2) {
            writer.H("esrb")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.esrb)
        }
        if (value.developer is S_2.c_2) {
            writer.H("developer")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.developer)
        }
        if (value.publisher is S_2.c_2) {
            writer.H("publisher")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.publisher)
        }
        if (value.genres is S_2.c_2) {
            writer.H("genres")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.genres)
        }
        // All list-style "_func" keys use CommentMediaItemAdapter: genres_func, regions_func,
        // discs_func, alt_names_func and screenshots_func.
        if (value.genresFunc is S_2.c_2) {
            writer.H("genres_func")
            b_2.e(
                b_2.b(b_2.d(CommentMediaItemAdapter, false)),
            ).d(writer, customScalarAdapters, value.genresFunc)
        }
        if (value.releaseYear is S_2.c_2) {
            writer.H("release_year")
            b_2.e(
                b_2.b(b_2.d(DescriptorStore, false)),
            ).d(writer, customScalarAdapters, value.releaseYear)
        }
        if (value.releaseDate is S_2.c_2) {
            writer.H("release_date")
            b_2.e(
                b_2.b(b_2.d(StringFilterInputAdapter, false)),
            ).d(writer, customScalarAdapters, value.releaseDate)
        }
        if (value.releaseDateFunc is S_2.c_2) {
            writer.H("release_date_func")
            b_2.e(
                b_2.b(b_2.d(DirectoryLayout, false)),
            ).d(writer, customScalarAdapters, value.releaseDateFunc)
        }
        if (value.releaseJalali is S_2.c_2) {
            writer.H("release_jalali")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.releaseJalali)
        }
        if (value.fileNameOriginal is S_2.c_2) {
            // Key strings are literal and do not follow any renaming of the Kotlin property. They
            // are not a mechanical snake_case of the name either. For example, socialmediaRomKey
            // becomes "socialmedia_rom_key" and crc32 stays "crc32", so each string has to be kept
            // exactly as written.
            writer.H("file_name_original")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.fileNameOriginal)
        }
        if (value.romNameOriginal is S_2.c_2) {
            writer.H("rom_name_original")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.romNameOriginal)
        }
        if (value.crc32 is S_2.c_2) {
            writer.H("crc32")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.crc32)
        }
        if (value.romKey is S_2.c_2) {
            // romKey uses ComposeRuntime. The related *_rom_key fields further down each use their
            // own distinct adapter.
            writer.H("rom_key")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.romKey)
        }
        if (value.movieSq is S_2.c_2) {
            writer.H("movie_sq")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.movieSq)
        }
        if (value.movieHq is S_2.c_2) {
            writer.H("movie_hq")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.movieHq)
        }
        if (value.movieOriginal is S_2.c_2) {
            writer.H("movie_original")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.movieOriginal)
        }
        if (value.romUrl is S_2.c_2) {
            writer.H("rom_url")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.romUrl)
        }
        if (value.descriptionShort is S_2.c_2) {
            writer.H("description_short")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.descriptionShort)
        }
        if (value.size is S_2.c_2) {
            writer.H("size")
            b_2.e(
                b_2.b(b_2.d(ArcadeNaming, false)),
            ).d(writer, customScalarAdapters, value.size)
        }
        if (value.downloadCount is S_2.c_2) {
            writer.H("download_count")
            b_2.e(
                b_2.b(b_2.d(ArcadeNaming, false)),
            ).d(writer, customScalarAdapters, value.downloadCount)
        }
        if (value.featured is S_2.c_2) {
            writer.H("featured")
            b_2.e(
                b_2.b(b_2.d(SocialLinkItem, false)),
            ).d(writer, customScalarAdapters, value.featured)
        }
        if (value.featuredBanner is S_2.c_2) {
            writer.H("featured_banner")
            b_2.e(
                b_2.b(b_2.d(EventMaskPolicy, false)),
            ).d(writer, customScalarAdapters, value.featuredBanner)
        }
        if (value.specialBanner is S_2.c_2) {
            writer.H("special_banner")
            b_2.e(
                b_2.b(b_2.d(EventMaskPolicy, false)),
            ).d(writer, customScalarAdapters, value.specialBanner)
        }
        if (value.specialBannerColor is S_2.c_2) {
            writer.H("special_banner_color")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.specialBannerColor)
        }
        if (value.likedCount is S_2.c_2) {
            writer.H("liked_count")
            b_2.e(
                b_2.b(b_2.d(ArcadeNaming, false)),
            ).d(writer, customScalarAdapters, value.likedCount)
        }
        if (value.regions is S_2.c_2) {
            writer.H("regions")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.regions)
        }
        if (value.regionsFunc is S_2.c_2) {
            writer.H("regions_func")
            b_2.e(
                b_2.b(b_2.d(CommentMediaItemAdapter, false)),
            ).d(writer, customScalarAdapters, value.regionsFunc)
        }
        if (value.unzip is S_2.c_2) {
            writer.H("unzip")
            b_2.e(
                b_2.b(b_2.d(SocialLinkItem, false)),
            ).d(writer, customScalarAdapters, value.unzip)
        }
        if (value.romCover is S_2.c_2) {
            writer.H("rom_cover")
            b_2.e(
                b_2.b(b_2.d(EventMaskPolicy, false)),
            ).d(writer, customScalarAdapters, value.romCover)
        }
        if (value.romLogo is S_2.c_2) {
            writer.H("rom_logo")
            b_2.e(
                b_2.b(b_2.d(EventMaskPolicy, false)),
            ).d(writer, customScalarAdapters, value.romLogo)
        }
        if (value.multiDisc is S_2.c_2) {
            writer.H("multi_disc")
            b_2.e(
                b_2.b(b_2.d(SocialLinkItem, false)),
            ).d(writer, customScalarAdapters, value.multiDisc)
        }
        if (value.discCount is S_2.c_2) {
            writer.H("disc_count")
            b_2.e(
                b_2.b(b_2.d(DescriptorStore, false)),
            ).d(writer, customScalarAdapters, value.discCount)
        }
        if (value.discs is S_2.c_2) {
            writer.H("discs")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.discs)
        }
        if (value.discsFunc is S_2.c_2) {
            writer.H("discs_func")
            b_2.e(
                b_2.b(b_2.d(CommentMediaItemAdapter, false)),
            ).d(writer, customScalarAdapters, value.discsFunc)
        }
        if (value.altNames is S_2.c_2) {
            writer.H("alt_names")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.altNames)
        }
        if (value.altNamesFunc is S_2.c_2) {
            writer.H("alt_names_func")
            b_2.e(
                b_2.b(b_2.d(CommentMediaItemAdapter, false)),
            ).d(writer, customScalarAdapters, value.altNamesFunc)
        }
        if (value.description is S_2.c_2) {
            writer.H("description")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.description)
        }
        if (value.descriptionFa is S_2.c_2) {
            writer.H("description_fa")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.descriptionFa)
        }
        if (value.platformId is S_2.c_2) {
            writer.H("platform_id")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.platformId)
        }
        if (value.status is S_2.c_2) {
            writer.H("status")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.status)
        }
        if (value.dbId is S_2.c_2) {
            writer.H("db_id")
            b_2.e(
                b_2.b(b_2.d(ArcadeNaming, false)),
            ).d(writer, customScalarAdapters, value.dbId)
        }
        // featuredRomKey, weeklyRomKey, specialRomKey, selectedRomKey, dailyRomKey,
        // socialmediaRomKey, titledgridRomKey and comingsoonRomKey each pass a different adapter.
        // These blocks cannot be folded into one shared call without losing that distinction.
        if (value.featuredRomKey is S_2.c_2) {
            writer.H("featured_rom_key")
            b_2.e(
                b_2.b(b_2.d(GameDisc, false)),
            ).d(writer, customScalarAdapters, value.featuredRomKey)
        }
        if (value.weeklyRomKey is S_2.c_2) {
            writer.H("weekly_rom_key")
            b_2.e(
                b_2.b(b_2.d(GameMenuViewModel, false)),
            ).d(writer, customScalarAdapters, value.weeklyRomKey)
        }
        if (value.specialRomKey is S_2.c_2) {
            writer.H("special_rom_key")
            b_2.e(
                b_2.b(b_2.d(InstalledSkin, false)),
            ).d(writer, customScalarAdapters, value.specialRomKey)
        }
        if (value.sizeUnzipped is S_2.c_2) {
            writer.H("size_unzipped")
            b_2.e(
                b_2.b(b_2.d(ArcadeNaming, false)),
            ).d(writer, customScalarAdapters, value.sizeUnzipped)
        }
        if (value.romFanart is S_2.c_2) {
            writer.H("rom_fanart")
            b_2.e(
                b_2.b(b_2.d(EventMaskPolicy, false)),
            ).d(writer, customScalarAdapters, value.romFanart)
        }
        if (value.selectedRomKey is S_2.c_2) {
            writer.H("selected_rom_key")
            b_2.e(
                b_2.b(b_2.d(InputAdapterE, false)),
            ).d(writer, customScalarAdapters, value.selectedRomKey)
        }
        if (value.dailyRomKey is S_2.c_2) {
            writer.H("daily_rom_key")
            b_2.e(
                b_2.b(b_2.d(Experience, false)),
            ).d(writer, customScalarAdapters, value.dailyRomKey)
        }
        // "socialmedia" is one word in the key, with no underscore inside it.
        if (value.socialmediaRomKey is S_2.c_2) {
            writer.H("socialmedia_rom_key")
            b_2.e(
                b_2.b(b_2.d(Account, false)),
            ).d(writer, customScalarAdapters, value.socialmediaRomKey)
        }
        if (value.titledgridRomKey is S_2.c_2) {
            writer.H("titledgrid_rom_key")
            b_2.e(
                b_2.b(b_2.d(CollectionAdapter, false)),
            ).d(writer, customScalarAdapters, value.titledgridRomKey)
        }
        if (value.comingsoonRomKey is S_2.c_2) {
            writer.H("comingsoon_rom_key")
            b_2.e(
                b_2.b(b_2.d(ConnectionHealth, false)),
            ).d(writer, customScalarAdapters, value.comingsoonRomKey)
        }
        if (value.dailySelected is S_2.c_2) {
            writer.H("daily_selected")
            b_2.e(
                b_2.b(b_2.d(SocialLinkItem, false)),
            ).d(writer, customScalarAdapters, value.dailySelected)
        }
        if (value.publishedDate is S_2.c_2) {
            writer.H("published_date")
            b_2.e(
                b_2.b(b_2.d(StringFilterInputAdapter, false)),
            ).d(writer, customScalarAdapters, value.publishedDate)
        }
        if (value.publishedDateFunc is S_2.c_2) {
            writer.H("published_date_func")
            b_2.e(
                b_2.b(b_2.d(DirectoryLayout, false)),
            ).d(writer, customScalarAdapters, value.publishedDateFunc)
        }
        if (value.platform is S_2.c_2) {
            writer.H("platform")
            b_2.e(
                b_2.b(b_2.d(ReadOnlyRecordAdapter, false)),
            ).d(writer, customScalarAdapters, value.platform)
        }
        if (value.blockSort is S_2.c_2) {
            writer.H("block_sort")
            b_2.e(
                b_2.b(b_2.d(DescriptorStore, false)),
            ).d(writer, customScalarAdapters, value.blockSort)
        }
        if (value.viewCount is S_2.c_2) {
            writer.H("view_count")
            b_2.e(
                b_2.b(b_2.d(ArcadeNaming, false)),
            ).d(writer, customScalarAdapters, value.viewCount)
        }
        if (value.playCount is S_2.c_2) {
            writer.H("play_count")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.playCount)
        }
        if (value.cheats is S_2.c_2) {
            writer.H("cheats")
            b_2.e(
                b_2.b(b_2.d(ManifestAsset, false)),
            ).d(writer, customScalarAdapters, value.cheats)
        }
        if (value.genreList is S_2.c_2) {
            writer.H("genre_list")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.genreList)
        }
        if (value.featuredSort is S_2.c_2) {
            writer.H("featured_sort")
            b_2.e(
                b_2.b(b_2.d(DescriptorStore, false)),
            ).d(writer, customScalarAdapters, value.featuredSort)
        }
        if (value.notice is S_2.c_2) {
            writer.H("notice")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.notice)
        }
        if (value.splitSizes is S_2.c_2) {
            writer.H("split_sizes")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.splitSizes)
        }
        if (value.disabled is S_2.c_2) {
            writer.H("disabled")
            b_2.e(
                b_2.b(b_2.d(SocialLinkItem, false)),
            ).d(writer, customScalarAdapters, value.disabled)
        }
        if (value.hardwareHacks is S_2.c_2) {
            writer.H("hardware_hacks")
            b_2.e(
                b_2.b(b_2.d(ComposeRuntime, false)),
            ).d(writer, customScalarAdapters, value.hardwareHacks)
        }
        if (value.screenshots is S_2.c_2) {
            writer.H("screenshots")
            b_2.e(
                b_2.b(b_2.d(LibraryInventoryScanner, false)),
            ).d(writer, customScalarAdapters, value.screenshots)
        }
        if (value.screenshotsFunc is S_2.c_2) {
            writer.H("screenshots_func")
            b_2.e(
                b_2.b(b_2.d(CommentMediaItemAdapter, false)),
            ).d(writer, customScalarAdapters, value.screenshotsFunc)
        }
        // Nested filter lists are written with this same adapter.
        if (value.and is S_2.c_2) {
            // The key carries a leading underscore, while the property is named and. This differs
            // from the plain snake_case used everywhere else. This value has two more wrapping
            // layers than the ordinary fields do.
            writer.H("_and")
            // The recursive adapter reference means recursion depth follows the nesting depth of
            // the filter tree. A RomsFilter that reached itself through and or or would never
            // finish writing. customScalarAdapters is passed down unchanged at every level.
            b_2.e(
                b_2.b(
                    b_2.a(
                        b_2.b(b_2.d(GameInputAdapter, false)),
                    ),
                ),
            ).d(writer, customScalarAdapters, value.and)
        }
        // Written after "_and" whenever both are set, because the checks run in this order. Like
        // "_and", it is omitted entirely when the instance check fails.
        if (value.or is S_2.c_2) {
            // Leading underscore as with "_and". The property is named or.
            writer.H("_or")
            b_2.e(
                b_2.b(
                    b_2.a(
                        b_2.b(b_2.d(GameInputAdapter, false)),
                    ),
                ),
            ).d(writer, customScalarAdapters, value.or)
        }
    }
}
