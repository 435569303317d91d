/*
 * Decides whether a failure came from running out of storage by walking the cause chain and
 * checking each throwable's type, errno and lowercased message.
 */
package app.cache2

import android.database.sqlite.SQLiteFullException
import android.system.ErrnoException
import android.system.OsConstants
import app.io.OutOfSpaceException
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale

internal object DiskFullDetector {
    fun isOutOfSpace(error: Throwable): Boolean {
        // The identity set stops the walk if a cause chain loops back on itself.
        val seen = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
        var current: Throwable? = error
        while (current != null && seen.add(current)) {
            if (
                current is StorageException ||
                current is OutOfSpaceException ||
                current is SQLiteFullException ||
                (current is ErrnoException && current.errno == OsConstants.ENOSPC)
            ) {
                return true
            }
            // The root locale keeps lowercasing independent of the device language, and a null
            // message becomes empty and matches nothing.
            val message = current.message.orEmpty().lowercase(Locale.ROOT)
            if (
                "enospc" in message ||
                "no space left on device" in message ||
                "not enough storage space" in message
            ) {
                return true
            }
            current = current.cause
        }
        return false
    }
}
