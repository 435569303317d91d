package app.query

import com.apollographql.apollo.api.Optional

/**
 * Every field defaults to Optional.Absent, so a caller sets only the fields it needs and the rest keep
 * that shared default.
 */
data class UpdateUserInstallationsInput(
  val installation_id: Optional<String?> = Optional.Absent,
  val platform: Optional<String?> = Optional.Absent,
  val app_version: Optional<String?> = Optional.Absent,
  val build_number: Optional<String?> = Optional.Absent,
  val device_name: Optional<String?> = Optional.Absent,
  val device_model: Optional<String?> = Optional.Absent,
  val os_version: Optional<String?> = Optional.Absent,
  val push_token: Optional<String?> = Optional.Absent,
  val notification_permission: Optional<String?> = Optional.Absent,
  val marketing_push_consent: Optional<Boolean?> = Optional.Absent,
  val functional_push_enabled: Optional<Boolean?> = Optional.Absent,
  val locale: Optional<String?> = Optional.Absent,
  val country_region: Optional<String?> = Optional.Absent,
  val time_zone: Optional<String?> = Optional.Absent,
  val app_instance_status: Optional<String?> = Optional.Absent,
  val last_seen_at: Optional<Any?> = Optional.Absent,
  val revoked_at: Optional<Any?> = Optional.Absent,
  val revoke_reason: Optional<String?> = Optional.Absent,
  val push_provider: Optional<String?> = Optional.Absent
)
