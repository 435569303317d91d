package app.query

import com.apollographql.apollo.api.Optional

/**
 * Every field defaults to Optional.Absent, so a caller sets only the fields it needs and the rest keep
 * that shared default.
 */
data class UpdateUserInstallationsInput(
  val installation_id: Optional<Any?> = Optional.Absent,
  val platform: Optional<Any?> = Optional.Absent,
  val app_version: Optional<Any?> = Optional.Absent,
  val build_number: Optional<Any?> = Optional.Absent,
  val device_name: Optional<Any?> = Optional.Absent,
  val device_model: Optional<Any?> = Optional.Absent,
  val os_version: Optional<Any?> = Optional.Absent,
  val push_token: Optional<Any?> = Optional.Absent,
  val notification_permission: Optional<Any?> = Optional.Absent,
  val marketing_push_consent: Optional<Any?> = Optional.Absent,
  val functional_push_enabled: Optional<Any?> = Optional.Absent,
  val locale: Optional<Any?> = Optional.Absent,
  val country_region: Optional<Any?> = Optional.Absent,
  val time_zone: Optional<Any?> = Optional.Absent,
  val app_instance_status: Optional<Any?> = Optional.Absent,
  val last_seen_at: Optional<Any?> = Optional.Absent,
  val revoked_at: Optional<Any?> = Optional.Absent,
  val revoke_reason: Optional<Any?> = Optional.Absent,
  val push_provider: Optional<Any?> = Optional.Absent
)
