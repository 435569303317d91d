package app.query

/**
 * Every field defaults to P6.S_2.a_2, so callers pass named arguments only for the fields they
 * supply. A new field added without a default would break every existing call that omits it.
 */
data class Create_user_installations_input(
  val installation_id: P6.S_2<Any?> = P6.S_2.a_2,
  val platform: P6.S_2<Any?> = P6.S_2.a_2,
  val app_version: P6.S_2<Any?> = P6.S_2.a_2,
  val build_number: P6.S_2<Any?> = P6.S_2.a_2,
  val device_name: P6.S_2<Any?> = P6.S_2.a_2,
  val device_model: P6.S_2<Any?> = P6.S_2.a_2,
  val os_version: P6.S_2<Any?> = P6.S_2.a_2,
  val push_token: P6.S_2<Any?> = P6.S_2.a_2,
  val notification_permission: P6.S_2<Any?> = P6.S_2.a_2,
  val marketing_push_consent: P6.S_2<Any?> = P6.S_2.a_2,
  val functional_push_enabled: P6.S_2<Any?> = P6.S_2.a_2,
  val locale: P6.S_2<Any?> = P6.S_2.a_2,
  val country_region: P6.S_2<Any?> = P6.S_2.a_2,
  val time_zone: P6.S_2<Any?> = P6.S_2.a_2,
  val app_instance_status: P6.S_2<Any?> = P6.S_2.a_2,
  val last_seen_at: P6.S_2<Any?> = P6.S_2.a_2,
  val revoked_at: P6.S_2<Any?> = P6.S_2.a_2,
  val revoke_reason: P6.S_2<Any?> = P6.S_2.a_2,
  val push_provider: P6.S_2<Any?> = P6.S_2.a_2,
)
