package app.social

import android.content.Context
import app.endpoint.EndpointUrls2

/**
 * The app's own community pages the home screen's status notice links to, from the endpoint
 * registry. The registry holds no YouTube page, so that button opens the community page.
 */
class SocialLinks(context: Context) {
    private val urls = EndpointUrls2(context)
    val telegramUrl: String get() = urls.telegramPageUrl()
    val instagramUrl: String get() = urls.instagramPageUrl()
    val youtubeUrl: String get() = urls.communityPageUrl()
    val websiteUrl: String get() = urls.supportOkUrl().removeSuffix("ok")
}
