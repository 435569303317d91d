package app.lan

import java.util.concurrent.CancellationException

/**
 * Verifies PS1 firmware against a known hash, running a fallback step
 * when the first check reports no firmware.
 */
object FirmwareVerifier {

    /**
     * Verify firmware availability. If the primary check returns null or
     * "missing", runs the fallback check, then re-checks.
     *
     * @param primaryCheck Returns the firmware hash, "missing" if not found, or null.
     * @param fallbackCheck Called if the primary check reports no firmware.
     * @throws FirmwareUnavailableException if the firmware cannot be verified.
     */
    suspend fun verifyFirmware(
        primaryCheck: () -> String?,
        fallbackCheck: suspend () -> Unit
    ) {
        try {
            val firmwareStatus = primaryCheck()
            if (firmwareStatus != null && firmwareStatus != "missing") {
                checkHash(firmwareStatus)
            } else {
                fallbackCheck()
                // The primary check runs a second time after the fallback; a null or "missing"
                // result here fails in checkHash.
                checkHash(primaryCheck())
            }
        } catch (e: CancellationException) {
            // Rethrown unchanged so coroutine cancellation is not wrapped as a firmware failure by
            // the generic catch below.
            throw e
        } catch (e: FirmwareUnavailableException) {
            throw e
        } catch (e: Exception) {
            throw FirmwareUnavailableException(e)
        }
    }

    fun checkHash(status: String?) {
        // Any other value, including null and "missing", throws.
        if (status != "aca9cbfa974b933646baad6556a867eca9b81ce65d8af343a7843f7775b9ffc8") {
            throw FirmwareUnavailableException()
        }
    }
}
