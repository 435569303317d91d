package com.mellemex.uturn.app.mobile.feature.main

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navbar.NavBarMode

/**
 * The destinations of the main NavHost. [route] is the pattern the destination is registered
 * under (also its [path]); [tag] is what a tab or menu navigates to. [parentRoute] is the screen a
 * destination is opened from and [tabRoot] the bottom-bar tab it belongs to.
 */
sealed class MainRoute(
    val route: String,
    private val argumentNames: List<String> = emptyList(),
    private val parent: () -> MainRoute? = { null },
    private val navBarMode: NavBarMode = NavBarMode.CONTEXTUAL,
) {
    /** Upper-case name of the destination, e.g. "MY_GAMES". */
    open val name: String get() = javaClass.simpleName

    val path: String get() = route

    /** Navigable form: the pattern up to its first argument placeholder or query. */
    val tag: String get() = route.substringBefore("?").substringBefore("/{")

    val arguments: List<NamedNavArgument>
        get() = argumentNames.map { argument ->
            navArgument(argument) {
                type = NavType.StringType
                // Query arguments are optional; path arguments are always present.
                nullable = route.contains("?$argument=") || route.contains("&$argument=")
                if (nullable) defaultValue = null
            }
        }

    val parentRoute: MainRoute get() = parent() ?: this

    val tabRoot: MainRoute
        get() {
            var current = this
            while (current !in TAB_ROOTS && current.parent() != null) {
                current = current.parentRoute
            }
            return current
        }

    fun mode(): NavBarMode = navBarMode

    fun route(): String = tag

    fun toRoute(): String = tag

    override fun toString(): String = name

    data object HOME : MainRoute("home", navBarMode = NavBarMode.TABS)
    data object ONLINE_HOME : MainRoute("online_home", navBarMode = NavBarMode.TABS)
    data object PLATFORMS : MainRoute("platforms", navBarMode = NavBarMode.TABS)
    data object ROMS : MainRoute(
        "platforms/roms/{platformId}/{display_name_en}/{display_name_fa}?genre={genre}",
        listOf("platformId", "display_name_en", "display_name_fa", "genre"),
        { PLATFORMS },
    )
    data object ROM_DETAIL : MainRoute("platforms/roms/detail/{encodedRom}", listOf("encodedRom"), { PLATFORMS })
    data object ROM_DETAIL_BY_ID : MainRoute("platforms/rom/{romId}", listOf("romId"), { PLATFORMS })
    /** A ROM's comments feed, opened from its page. */
    data object ROM_COMMENTS : MainRoute("platforms/rom/{romId}/comments", listOf("romId"), { PLATFORMS })
    data object UNIFIED_SEARCH : MainRoute("search?platformId={platformId}", listOf("platformId"), { PLATFORMS })
    data object UPCOMING : MainRoute("platforms/upcoming", parent = { PLATFORMS })
    data object STORY : MainRoute("story?storyId={storyId}", listOf("storyId"), { ONLINE_HOME }, NavBarMode.HIDDEN)
    data object MY_GAMES : MainRoute("my_games", navBarMode = NavBarMode.TABS)
    data object DOWNLOAD_MANAGER : MainRoute("download_manager", parent = { MY_GAMES })
    data object STORAGE_OVERVIEW : MainRoute("storage_overview", parent = { MY_GAMES })
    data object LOCAL_GAME_MANAGER :
        MainRoute("local_game_manager/{metaSystemId}", listOf("metaSystemId"), { STORAGE_OVERVIEW })
    data object SETTINGS : MainRoute("settings")
    data object ADVANCED_SETTINGS : MainRoute("settings/advanced", parent = { SETTINGS })
    data object ADVANCED_SECONDARY : MainRoute("settings/advanced/secondary", parent = { SETTINGS })
    data object INPUT : MainRoute("settings/input", parent = { SETTINGS })
    data object INPUT_SECONDARY : MainRoute("settings/input/secondary", parent = { SETTINGS })
    data object SETTINGS_INPUT_DEVICE_MAPPING :
        MainRoute("settings/inputdevices/mapping/{deviceKey}", listOf("deviceKey"), { SETTINGS })
    data object SETTINGS_LOCAL_NETWORK : MainRoute("settings/local_network", parent = { SETTINGS })
    data object SETTINGS_LOCAL_TRANSFER : MainRoute("settings/local_transfer", parent = { SETTINGS })
    data object SETTINGS_LOCAL_TRANSFER_DEVICES : MainRoute("settings/local_transfer/devices", parent = { SETTINGS })
    data object SETTINGS_LOCAL_TRANSFER_PLATFORM :
        MainRoute("settings/local_transfer/platform/{platformId}", listOf("platformId"), { SETTINGS })
    data object GAMEPAD : MainRoute("gamepad", parent = { SETTINGS })
    data object BIOS : MainRoute("settings/bios", parent = { SETTINGS })
    data object CORES_SELECTION : MainRoute("settings/cores", parent = { SETTINGS })
    data object TROUBLESHOOTING : MainRoute("troubleshooting")
    data object TOUCH_SKIN_STORE : MainRoute("touch_skins")
    data object TOUCH_SKIN_DETAIL : MainRoute("touch_skins/{skinId}", listOf("skinId"), { TOUCH_SKIN_STORE })
    data object PROFILE : MainRoute("profile")
    data object LOGIN : MainRoute("login?returnRoute={returnRoute}", listOf("returnRoute"), { PROFILE })
    data object OTP : MainRoute("otp/{phone}?uid={uid}&returnRoute={returnRoute}", listOf("phone", "uid", "returnRoute"), { PROFILE })
    data object REGISTER : MainRoute("register", parent = { PROFILE })
    data object REGISTER_WITH_RETURN :
        MainRoute("register/return?returnRoute={returnRoute}", listOf("returnRoute"), { PROFILE })
    /** A signed-in account without a phone number adds one (the home screen's prompt); the register screen asks for it. */
    data object COMPLETE_PROFILE : MainRoute("complete_profile", parent = { PROFILE })
    data object COMMUNITY_PROFILE : MainRoute("profile/{userId}", listOf("userId"), { PROFILE })
    data object PROFILE_COMMENTS : MainRoute("profile/{userId}/comments/{own}", listOf("userId", "own"), { PROFILE })
    data object ROM_LIST_DETAIL : MainRoute("profile/rom-list/{listId}", listOf("listId"), { PROFILE })
    /** A profile's followers or following ("followers"/"following"), its ROM lists and liked ROMs (the profile's "see all" titles). */
    data object PROFILE_PEOPLE : MainRoute("profile/{userId}/people/{tab}", listOf("userId", "tab"), { PROFILE })
    data object PROFILE_ROM_LISTS : MainRoute("profile/{userId}/rom-lists", listOf("userId"), { PROFILE })
    data object PROFILE_LIKED_ROMS : MainRoute("profile/{userId}/liked-roms", listOf("userId"), { PROFILE })
    data object TICKET_DETAIL : MainRoute("profile/tickets/{ticketId}", listOf("ticketId"), { PROFILE })
    /** The own profile's support tickets and its new-ticket form (CommunityProfileScreen's onTicketsClick/onSupportClick). */
    data object TICKETS : MainRoute("profile/tickets", parent = { PROFILE })
    data object SUPPORT : MainRoute("profile/support", parent = { PROFILE })
    data object SUBSCRIBE : MainRoute("subscribe", parent = { PROFILE })
    data object SUBSCRIPTION : MainRoute("subscription", parent = { PROFILE })
    data object SUBSCRIPTION_INFO : MainRoute("subscription/info", parent = { PROFILE })
    data object PURCHASE_HISTORY : MainRoute("purchase_history", parent = { PROFILE })
    data object PICO : MainRoute("pico", parent = { MY_GAMES })
    data object J2ME : MainRoute("j2me", parent = { MY_GAMES })
    data object TRACK_DETAIL : MainRoute("track/{trackKey}", listOf("trackKey"), { PLATFORMS })

    /** Where a revoked session is sent: sign-in, returning to Profile. */
    data object RevocationLogin : MainRoute("login?returnRoute=profile", parent = { PROFILE }) {
        override val name: String get() = LOGIN.name
    }

    /** The route the app opens on when nothing else is asked for. */
    data object Default : MainRoute("online_home", navBarMode = NavBarMode.TABS) {
        override val name: String get() = ONLINE_HOME.name
    }

    /** A platform page for a rom, with the platform and rom it shows (title-theme music). */
    data class PlatformDetail(val platformId: String, val romKey: String?) :
        MainRoute("platforms/roms/$platformId/$platformId/$platformId", parent = { PLATFORMS }) {
        override val name: String get() = ROMS.name
    }

    companion object {
        private val TAB_ROOTS: Set<MainRoute> by lazy { setOf(HOME, ONLINE_HOME, PLATFORMS, MY_GAMES) }

        /** Every destination the main NavHost registers. */
        val entries: List<MainRoute> by lazy {
            listOf(
                HOME, ONLINE_HOME, PLATFORMS, ROMS, ROM_DETAIL, ROM_DETAIL_BY_ID, ROM_COMMENTS, UNIFIED_SEARCH, UPCOMING,
                STORY, MY_GAMES, DOWNLOAD_MANAGER, STORAGE_OVERVIEW, LOCAL_GAME_MANAGER, SETTINGS, ADVANCED_SETTINGS,
                ADVANCED_SECONDARY, INPUT, INPUT_SECONDARY, SETTINGS_INPUT_DEVICE_MAPPING,
                SETTINGS_LOCAL_NETWORK, SETTINGS_LOCAL_TRANSFER, SETTINGS_LOCAL_TRANSFER_DEVICES,
                SETTINGS_LOCAL_TRANSFER_PLATFORM, GAMEPAD, TROUBLESHOOTING, TOUCH_SKIN_STORE,
                TOUCH_SKIN_DETAIL, PROFILE, LOGIN, OTP, REGISTER, REGISTER_WITH_RETURN, COMPLETE_PROFILE,
                COMMUNITY_PROFILE, PROFILE_COMMENTS, PROFILE_PEOPLE, PROFILE_ROM_LISTS, PROFILE_LIKED_ROMS,
                ROM_LIST_DETAIL, TICKET_DETAIL, TICKETS, SUPPORT,
                SUBSCRIBE, SUBSCRIPTION, SUBSCRIPTION_INFO, PURCHASE_HISTORY, PICO, J2ME, TRACK_DETAIL,
                BIOS, CORES_SELECTION,
            )
        }

        /** The destination registered under [pattern], e.g. a back-stack entry's route. */
        fun fromPattern(pattern: String?): MainRoute? = entries.firstOrNull { it.route == pattern }

        /** A route's place among [entries] (DescendingKeyComparator orders by it). */
        @JvmStatic
        fun sortKey(route: MainRoute): Int = entries.indexOf(route)

        fun toRoute(path: String): String = path

        fun open(route: String): String = route

        fun romsRoute(platformId: String, titleEn: String?, titleFa: String?): String =
            "platforms/roms/${Uri.encode(platformId)}/${Uri.encode(titleEn.orEmpty())}/${Uri.encode(titleFa.orEmpty())}"

        fun consoleRoms(platformId: String, titleEn: String?, titleFa: String?): String =
            romsRoute(platformId, titleEn, titleFa)

        fun forPlatform(platformId: String, titleEn: String?, titleFa: String?): String =
            romsRoute(platformId, titleEn, titleFa)

        fun platformRoute(platformId: String, titleEn: String?, titleFa: String?): String =
            romsRoute(platformId, titleEn, titleFa)

        fun getRomsRouteDetail(platformId: String, titleEn: String?, titleFa: String?): String =
            romsRoute(platformId, titleEn, titleFa)

        fun buildMainDetailRoute(platformId: String, platformTitleEn: String?, platformTitleFa: String?): String =
            romsRoute(platformId, platformTitleEn, platformTitleFa)

        /** A platform's rom list filtered by [selectedFilter]; the title is shown in both languages. */
        fun create(title: String, id: String, selectedFilter: String?): String =
            romsRoute(id, title, selectedFilter ?: title)

        /** A platform's rom list narrowed to [genre]. */
        fun genre(platformId: String, genre: String): String = romsRoute(platformId, genre, genre) + "?genre=${Uri.encode(genre)}"

        fun romDetail(romId: String): String = "platforms/rom/${Uri.encode(romId)}"

        fun forRom(romId: String): String = romDetail(romId)

        fun searchRoute(platformId: String? = null): String =
            if (platformId.isNullOrBlank()) "search" else "search?platformId=${Uri.encode(platformId)}"

        fun upcomingReleasesRoute(): String = UPCOMING.route

        /** Sign-in that returns to [returnRoute] once the user is signed in. */
        fun signInRoute(returnRoute: String?): String =
            if (returnRoute.isNullOrBlank()) "login" else "login?returnRoute=${Uri.encode(returnRoute)}"

        /** The code step for the code just sent to [phone] for the account [uid]. */
        fun home(phone: String, uid: String): String =
            "otp/${Uri.encode(phone)}?uid=${Uri.encode(uid)}"
    }
}
