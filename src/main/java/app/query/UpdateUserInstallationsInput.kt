package app.query

import P6.S_2

/**
 * Every field defaults to S_2.a_2.b, so a caller sets only the fields it needs and the rest keep
 * that shared default.
 */
data class Update_user_installations_input(
  val installation_id: S_2 = S_2.a_2.b,
  val platform: S_2 = S_2.a_2.b,
  val app_version: S_2 = S_2.a_2.b,
  val build_number: S_2 = S_2.a_2.b,
  val device_name: S_2 = S_2.a_2.b,
  val device_model: S_2 = S_2.a_2.b,
  val os_version: S_2 = S_2.a_2.b,
  val push_token: S_2 = S_2.a_2.b,
  val notification_permission: S_2 = S_2.a_2.b,
  val marketing_push_consent: S_2 = S_2.a_2.b,
  val functional_push_enabled: S_2 = S_2.a_2.b,
  val locale: S_2 = S_2.a_2.b,
  val country_region: S_2 = S_2.a_2.b,
  val time_zone: S_2 = S_2.a_2.b,
  val app_instance_status: S_2 = S_2.a_2.b,
  val last_seen_at: S_2 = S_2.a_2.b,
  val revoked_at: S_2 = S_2.a_2.b,
  val revoke_reason: S_2 = S_2.a_2.b,
  val push_provider: S_2 = S_2.a_2.b
)
