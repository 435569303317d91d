package app.push2

/** What started a push/installation sync; the label is what the logs show. */
enum class SyncTrigger(val label: String) {
    STARTUP("startup"),
    APP_UPDATE("app_update"),
    LOGIN("login"),
    LOGOUT("logout"),
    PERMISSION_CHANGE("permission_change"),
    TOKEN_REFRESH("token_refresh"),
    ;

    val wireValue: String get() = label
}
