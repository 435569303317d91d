package app.social

/** The social networks a community profile can link to. */
enum class SocialPlatform {
    Aparat,
    Bale,
    Discord,
    Eitaa,
    Instagram,
    Telegram,
    Twitch,
    YouTube,
}
