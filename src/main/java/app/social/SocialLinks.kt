package app.social

import android.content.Context
import app.endpoint.EndpointRegistry
import com.mellemex.uturn.lib.network.UturnEndpointId

/**
 * The app's own pages the home screen's status notice links to, from the endpoint registry. The
 * registry holds no YouTube page, so that button opens the community page.
 */
class SocialLinks(context: Context) {
    private val registry = EndpointRegistry(context)
    val telegramUrl: String get() = registry.getEndpoint(UturnEndpointId.COMMUNITY_TELEGRAM_PAGE).primary()
    val instagramUrl: String get() = registry.getEndpoint(UturnEndpointId.COMMUNITY_INSTAGRAM_PAGE).primary()
    val youtubeUrl: String get() = registry.getEndpoint(UturnEndpointId.COMMUNITY_PAGE).primary()
    val websiteUrl: String get() = registry.getEndpoint(UturnEndpointId.SUPPORT_SITE).primary()
}
