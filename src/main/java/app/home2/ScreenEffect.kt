package app.home2

/** One-off actions the online home asks its screen to perform. */
sealed interface ScreenEffect {
    data class OpenLink(val url: String) : ScreenEffect

    data class Navigate(val route: String) : ScreenEffect

    data class Share(val text: String) : ScreenEffect

    data class OpenRom(val romId: String) : ScreenEffect

    data class OpenStory(val storyId: String) : ScreenEffect

    data class OpenPlatformRoms(val platform: String, val id: String) : ScreenEffect

    data object OpenMusic : ScreenEffect
}
