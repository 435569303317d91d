/*
 * Turns a CreateUserInstallationsInput into JSON name/value pairs for use as input, and refuses to
 * read one back. toJson passes the value unchanged to writeValue. writeValue tests each field in
 * turn and, for those set to Optional.Present, writes the key followed by the unwrapped value.
 * Nothing here opens or closes a JSON object, so the caller must wrap the call in beginObject and
 * endObject. The object holds no state between calls.
 */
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
 * whose wrapper is Optional.Present.
 */
object InstallationInputAdapter : Adapter<CreateUserInstallationsInput> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateUserInstallationsInput {
        // error throws IllegalStateException, so this type can only be written, never parsed from
        // a response.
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
        if (value.installation_id is Optional.Present) {
            writer.name("installation_id")
            // present() unwraps the Optional, and NullableStringAdapter writes either the string
            // or a JSON null. So Present("abc") writes "installation_id": "abc", while
            // Present(null) still writes the key with null, unlike Absent, which leaves the key
            // out.
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.installation_id)
        }
        if (value.platform is Optional.Present) {
            writer.name("platform")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.platform)
        }
        if (value.app_version is Optional.Present) {
            writer.name("app_version")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.app_version)
        }
        if (value.build_number is Optional.Present) {
            writer.name("build_number")
            // build_number is written as a JSON string, because the string adapter requires the
            // field to hold String?. A numeric build must be turned into text before it is wrapped
            // in Optional.Present.
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.build_number)
        }
        if (value.device_name is Optional.Present) {
            writer.name("device_name")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.device_name)
        }
        if (value.device_model is Optional.Present) {
            writer.name("device_model")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.device_model)
        }
        if (value.os_version is Optional.Present) {
            writer.name("os_version")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.os_version)
        }
        if (value.push_token is Optional.Present) {
            writer.name("push_token")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.push_token)
        }
        if (value.notification_permission is Optional.Present) {
            writer.name("notification_permission")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.notification_permission)
        }
        // The two push flags go through NullableBooleanAdapter, unlike the text fields around them, which use
        // NullableStringAdapter.
        if (value.marketing_push_consent is Optional.Present) {
            writer.name("marketing_push_consent")
            // NullableBooleanAdapter writes true, false or null, so Present(false) sends
            // "marketing_push_consent": false rather than dropping the key.
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.marketing_push_consent)
        }
        if (value.functional_push_enabled is Optional.Present) {
            writer.name("functional_push_enabled")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.functional_push_enabled)
        }
        if (value.locale is Optional.Present) {
            writer.name("locale")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.locale)
        }
        if (value.country_region is Optional.Present) {
            writer.name("country_region")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.country_region)
        }
        if (value.time_zone is Optional.Present) {
            writer.name("time_zone")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.time_zone)
        }
        if (value.app_instance_status is Optional.Present) {
            writer.name("app_instance_status")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.app_instance_status)
        }
        // The two timestamps go through NullableAnyAdapter, the same adapter the filter inputs use for their
        // range bounds.
        if (value.last_seen_at is Optional.Present) {
            writer.name("last_seen_at")
            // NullableAnyAdapter writes the inner value by its runtime kind, so a string, number,
            // map or list comes out as that JSON kind. No date conversion happens here, so the
            // timestamp must already be in a JSON-ready form when it is wrapped.
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.last_seen_at)
        }
        if (value.revoked_at is Optional.Present) {
            writer.name("revoked_at")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.revoked_at)
        }
        if (value.revoke_reason is Optional.Present) {
            writer.name("revoke_reason")
            // revoke_reason is independent of revoked_at: each is written only when its own field
            // is Present, so either can be sent without the other.
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.revoke_reason)
        }
        if (value.push_provider is Optional.Present) {
            writer.name("push_provider")
            // Keys appear in the order of these checks, so moving a block changes the JSON key
            // order but not the set of keys written.
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.push_provider)
        }
    }
}
