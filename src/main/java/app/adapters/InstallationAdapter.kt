/*
 * Serializes an UpdateUserInstallationsInput into the JSON object of a GraphQL request, writing
 * one key for each field the caller has set. Each field is an Optional, and toJson writes a field
 * only when it is Optional.Present: first the key through writer.name, then the value through a
 * present() wrapper around a nullable scalar adapter. A field left Absent produces no key, so a
 * partial update can send only the properties it changes. Reading is not supported, and fromJson
 * always throws because this type is only ever written.
 */
package app.adapters

import app.query.UpdateUserInstallationsInput
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present

/**
 * Writes only name/value pairs and never calls beginObject or endObject. The caller must open the
 * enclosing JSON object before toJson runs and close it afterwards, as the obj() wrapper does for
 * the nested adapters in StoryFilterAdapter.
 */
object InstallationAdapter : Adapter<UpdateUserInstallationsInput> {

    /**
     * Always throws IllegalStateException, so any attempt to decode this input type fails here
     * rather than returning a partly built object.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserInstallationsInput {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserInstallationsInput) {
        // The is-check skips Absent fields, so present() is only ever handed the Present case. For
        // example, push_token = Absent writes nothing, Present(null) writes "push_token": null,
        // and Present("abc") writes "push_token": "abc". Every block below follows the same three
        // outcomes.
        if (value.installation_id is com.apollographql.apollo.api.Optional.Present) {
            // The key is a literal string, so renaming the Kotlin property leaves the JSON key
            // unchanged; changing the wire name means editing this string.
            writer.name("installation_id")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.installation_id)
        }
        if (value.platform is com.apollographql.apollo.api.Optional.Present) {
            writer.name("platform")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.platform)
        }
        if (value.app_version is com.apollographql.apollo.api.Optional.Present) {
            writer.name("app_version")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.app_version)
        }
        if (value.build_number is com.apollographql.apollo.api.Optional.Present) {
            writer.name("build_number")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.build_number)
        }
        if (value.device_name is com.apollographql.apollo.api.Optional.Present) {
            writer.name("device_name")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.device_name)
        }
        if (value.device_model is com.apollographql.apollo.api.Optional.Present) {
            writer.name("device_model")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.device_model)
        }
        if (value.os_version is com.apollographql.apollo.api.Optional.Present) {
            writer.name("os_version")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.os_version)
        }
        if (value.push_token is com.apollographql.apollo.api.Optional.Present) {
            writer.name("push_token")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.push_token)
        }
        if (value.notification_permission is com.apollographql.apollo.api.Optional.Present) {
            writer.name("notification_permission")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.notification_permission)
        }
        // These two fields use NullableBooleanAdapter, so Present(false) is written as the JSON
        // literal false, not as a string, and is not dropped.
        if (value.marketing_push_consent is com.apollographql.apollo.api.Optional.Present) {
            writer.name("marketing_push_consent")
            com.apollographql.apollo.api.NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.marketing_push_consent)
        }
        if (value.functional_push_enabled is com.apollographql.apollo.api.Optional.Present) {
            writer.name("functional_push_enabled")
            com.apollographql.apollo.api.NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.functional_push_enabled)
        }
        if (value.locale is com.apollographql.apollo.api.Optional.Present) {
            writer.name("locale")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.locale)
        }
        if (value.country_region is com.apollographql.apollo.api.Optional.Present) {
            writer.name("country_region")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.country_region)
        }
        if (value.time_zone is com.apollographql.apollo.api.Optional.Present) {
            writer.name("time_zone")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.time_zone)
        }
        if (value.app_instance_status is com.apollographql.apollo.api.Optional.Present) {
            writer.name("app_instance_status")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.app_instance_status)
        }
        // The two timestamp fields use NullableAnyAdapter. It writes the held value according to
        // its runtime type, such as a string, number, map or list, so the caller fixes the exact
        // form the server receives.
        if (value.last_seen_at is com.apollographql.apollo.api.Optional.Present) {
            writer.name("last_seen_at")
            com.apollographql.apollo.api.NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.last_seen_at)
        }
        if (value.revoked_at is com.apollographql.apollo.api.Optional.Present) {
            writer.name("revoked_at")
            com.apollographql.apollo.api.NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.revoked_at)
        }
        if (value.revoke_reason is com.apollographql.apollo.api.Optional.Present) {
            writer.name("revoke_reason")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.revoke_reason)
        }
        // Fields are written in this fixed order whatever order they were set in. A new input
        // field needs its own block here, or it is never sent.
        if (value.push_provider is com.apollographql.apollo.api.Optional.Present) {
            writer.name("push_provider")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.push_provider)
        }
    }
}
