package app.query

import com.apollographql.apollo.api.Optional

/**
 * Every field defaults to Optional.Absent, so a caller sets only the fields it needs and the rest keep
 * that shared default.
 */
data class Update_user_installations_input(
  val installation_id: Optional = Optional.Absent,
  val platform: Optional = Optional.Absent,
  val app_version: Optional = Optional.Absent,
  val build_number: Optional = Optional.Absent,
  val device_name: Optional = Optional.Absent,
  val device_model: Optional = Optional.Absent,
  val os_version: Optional = Optional.Absent,
  val push_token: Optional = Optional.Absent,
  val notification_permission: Optional = Optional.Absent,
  val marketing_push_consent: Optional = Optional.Absent,
  val functional_push_enabled: Optional = Optional.Absent,
  val locale: Optional = Optional.Absent,
  val country_region: Optional = Optional.Absent,
  val time_zone: Optional = Optional.Absent,
  val app_instance_status: Optional = Optional.Absent,
  val last_seen_at: Optional = Optional.Absent,
  val revoked_at: Optional = Optional.Absent,
  val revoke_reason: Optional = Optional.Absent,
  val push_provider: Optional = Optional.Absent
)
