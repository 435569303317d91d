package app.session2

/** Whether the signed-in account may host a multiplayer game, or what it lacks. */
enum class AccessStatus { ALLOWED, LOGIN_REQUIRED, PREMIUM_REQUIRED, VERIFICATION_REQUIRED }

/** Tier of the current account, as far as premium content is concerned. */
enum class AccountAccess { LOGGED_OUT, FREE, PREMIUM }

/** What the user does with a premium touch skin. */
enum class SkinAction { ACTIVATE, DOWNLOAD }

/** Outcome of a premium touch-skin request. */
enum class SkinAccessResult { ALLOWED, LOGIN_REQUIRED, PREMIUM_REQUIRED, GRANT_FAILED }
