package app.push2

/**
 * Notification permission as the push code sees it. wireValue is sent to the installation API,
 * analyticsValue is the analytics user property.
 */
enum class PermissionState(val wireValue: String, val analyticsValue: String) {
    GRANTED("granted", "granted"),
    DENIED("denied", "denied"),
    DISABLED("disabled", "disabled"),
    NOT_DETERMINED("not_determined", "not_determined"),
    ;

    fun isGranted(): Boolean = this == GRANTED
}
