package G8

/**
 * The fields[] lists the community REST routes ask for: one entry per key of the response classes
 * (PublicUserData, UserData), nested keys in dotted form.
 */
object ArcadeNaming {
    fun publicUserFields(): List<String> =
        listOf("title", "username", "avatar.filename_disk", "created_date", "user_group")

    fun userDataFields(): List<String> =
        listOf(
            "id", "first_name", "last_name", "title", "tags", "avatar", "phone_number",
            "initiationTimestampMsec", "validUntilTimestampMsec", "deviceSignature", "bazaarAccountId",
            "deviceName", "username", "remainingJalali", "integration_payload", "user_group", "created_date",
        )
}
