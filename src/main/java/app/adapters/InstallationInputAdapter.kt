package app.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import app.query.CreateUserInstallationsInput

/**
 * Input-only adapter. Reading always raises, and writing emits one name/value pair for each field
 * whose wrapper is Optional.Present<*>.
 */
object InstallationInputAdapter : Adapter<CreateUserInstallationsInput> {
    /**
     * There is never a decode path here. Any read of this type fails through error().
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateUserInstallationsInput {
        error("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateUserInstallationsInput) {
        writeValue(writer, customScalarAdapters, value)
    }

    /**
     * Fields are written in this fixed order. A field in any state other than Optional.Present writes
     * neither its name nor a value, so an input with no such fields writes no pairs at all.
     */
    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateUserInstallationsInput) {
        if (value.installationId is Optional.Present<*>) {
            // Each name is written just before its value, and the two stay together for every
            // field below.
            writer.name("installation_id")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.installationId)
        }
        if (value.platform is Optional.Present<*>) {
            writer.name("platform")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.platform)
        }
        if (value.appVersion is Optional.Present<*>) {
            writer.name("app_version")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.appVersion)
        }
        if (value.buildNumber is Optional.Present<*>) {
            writer.name("build_number")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.buildNumber)
        }
        if (value.deviceName is Optional.Present<*>) {
            writer.name("device_name")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.deviceName)
        }
        if (value.deviceModel is Optional.Present<*>) {
            writer.name("device_model")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.deviceModel)
        }
        if (value.osVersion is Optional.Present<*>) {
            writer.name("os_version")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.osVersion)
        }
        if (value.pushToken is Optional.Present<*>) {
            writer.name("push_token")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.pushToken)
        }
        if (value.notificationPermission is Optional.Present<*>) {
            writer.name("notification_permission")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.notificationPermission)
        }
        // The two push flags go through NullableBooleanAdapter, unlike the text fields around them, which use
        // NullableStringAdapter.
        if (value.marketingPushConsent is Optional.Present<*>) {
            writer.name("marketing_push_consent")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.marketingPushConsent)
        }
        if (value.functionalPushEnabled is Optional.Present<*>) {
            writer.name("functional_push_enabled")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.functionalPushEnabled)
        }
        if (value.locale is Optional.Present<*>) {
            writer.name("locale")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.locale)
        }
        if (value.countryRegion is Optional.Present<*>) {
            writer.name("country_region")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.countryRegion)
        }
        if (value.timeZone is Optional.Present<*>) {
            writer.name("time_zone")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.timeZone)
        }
        if (value.appInstanceStatus is Optional.Present<*>) {
            writer.name("app_instance_status")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.appInstanceStatus)
        }
        // The two timestamps go through NullableAnyAdapter, the same adapter the filter inputs use for their
        // range bounds.
        if (value.lastSeenAt is Optional.Present<*>) {
            writer.name("last_seen_at")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.lastSeenAt)
        }
        if (value.revokedAt is Optional.Present<*>) {
            writer.name("revoked_at")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.revokedAt)
        }
        if (value.revokeReason is Optional.Present<*>) {
            writer.name("revoke_reason")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.revokeReason)
        }
        if (value.pushProvider is Optional.Present<*>) {
            writer.name("push_provider")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.pushProvider)
        }
    }
}
