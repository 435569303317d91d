package app.cassette

import java.util.Locale

fun limitPlaylists(
    playlists: List<CassettePlaylist>,
    isPremium: Boolean
): List<CassettePlaylist> {
    if (isPremium) return playlists
    return playlists.take(2)
}

fun isPremiumTier(userTier: String?): Boolean {
    // Null becomes empty, and case and surrounding spaces are ignored, so " VIP " counts as
    // premium.
    val tier = userTier.orEmpty().trim().lowercase(Locale.ROOT)
    return tier in setOf("premium", "members", "member", "vip")
}
