package app.adapters

import app.query.CreateUserInstallationsInput
import P6.a_2
import P6.b_2
import P6.A_2
import P6.S_2
import T6.f_2
import T6.g_2

/**
 * Input-only adapter. Reading always raises, and writing emits one name/value pair for each field
 * whose wrapper is S_2.c_2.
 */
object InstallationInputAdapter : a_2<CreateUserInstallationsInput> {
    /**
     * There is never a decode path here. Any read of this type fails through error().
     */
    override fun a(reader: f_2, customScalarAdapters: A_2): CreateUserInstallationsInput {
        error("Input type used in output position")
    }

    override fun b(writer: g_2, customScalarAdapters: A_2, value: CreateUserInstallationsInput) {
        writeValue(writer, customScalarAdapters, value)
    }

    /**
     * Fields are written in this fixed order. A field in any state other than S_2.c_2 writes
     * neither its name nor a value, so an input with no such fields writes no pairs at all.
     */
    fun writeValue(writer: g_2, customScalarAdapters: A_2, value: CreateUserInstallationsInput) {
        if (value.installationId is S_2.c_2) {
            // Each name is written just before its value, and the two stay together for every
            // field below.
            writer.H("installation_id")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.installationId)
        }
        if (value.platform is S_2.c_2) {
            writer.H("platform")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.platform)
        }
        if (value.appVersion is S_2.c_2) {
            writer.H("app_version")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.appVersion)
        }
        if (value.buildNumber is S_2.c_2) {
            writer.H("build_number")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.buildNumber)
        }
        if (value.deviceName is S_2.c_2) {
            writer.H("device_name")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.deviceName)
        }
        if (value.deviceModel is S_2.c_2) {
            writer.H("device_model")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.deviceModel)
        }
        if (value.osVersion is S_2.c_2) {
            writer.H("os_version")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.osVersion)
        }
        if (value.pushToken is S_2.c_2) {
            writer.H("push_token")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.pushToken)
        }
        if (value.notificationPermission is S_2.c_2) {
            writer.H("notification_permission")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.notificationPermission)
        }
        // The two push flags go through b_2.l, unlike the text fields around them, which use
        // b_2.i.
        if (value.marketingPushConsent is S_2.c_2) {
            writer.H("marketing_push_consent")
            b_2.e(b_2.l).d(writer, customScalarAdapters, value.marketingPushConsent)
        }
        if (value.functionalPushEnabled is S_2.c_2) {
            writer.H("functional_push_enabled")
            b_2.e(b_2.l).d(writer, customScalarAdapters, value.functionalPushEnabled)
        }
        if (value.locale is S_2.c_2) {
            writer.H("locale")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.locale)
        }
        if (value.countryRegion is S_2.c_2) {
            writer.H("country_region")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.countryRegion)
        }
        if (value.timeZone is S_2.c_2) {
            writer.H("time_zone")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.timeZone)
        }
        if (value.appInstanceStatus is S_2.c_2) {
            writer.H("app_instance_status")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.appInstanceStatus)
        }
        // The two timestamps go through b_2.m, the same adapter the filter inputs use for their
        // range bounds.
        if (value.lastSeenAt is S_2.c_2) {
            writer.H("last_seen_at")
            b_2.e(b_2.m).d(writer, customScalarAdapters, value.lastSeenAt)
        }
        if (value.revokedAt is S_2.c_2) {
            writer.H("revoked_at")
            b_2.e(b_2.m).d(writer, customScalarAdapters, value.revokedAt)
        }
        if (value.revokeReason is S_2.c_2) {
            writer.H("revoke_reason")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.revokeReason)
        }
        if (value.pushProvider is S_2.c_2) {
            writer.H("push_provider")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.pushProvider)
        }
    }
}
