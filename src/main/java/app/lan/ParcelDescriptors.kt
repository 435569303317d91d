/*
 * Turns one ParcelFileDescriptor into a LanConnection that reads from it and writes through a
 * duplicate, so each stream owns its own descriptor. Teardown goes through close, whether from the
 * connection's closeAction or a failure during setup. An AtomicBoolean lets close run only once;
 * it shuts down and closes both descriptors, then the streams, then onClose.
 */
package app.lan

import android.os.ParcelFileDescriptor
import android.system.Os
import android.system.OsConstants
import app.lan2.LanConnection
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher

internal object ParcelDescriptors {

    fun attach(
        descriptor: ParcelFileDescriptor,
        dispatcher: CoroutineDispatcher,
        onClose: () -> Unit = {},
    ): LanConnection {
        // Nullable so the catch block can release only what was created before a failure.
        var duplicate: ParcelFileDescriptor? = null
        var input: ParcelFileDescriptor.AutoCloseInputStream? = null
        var output: ParcelFileDescriptor.AutoCloseOutputStream? = null
        // Shared by closeAction and the catch path, so teardown happens once, whichever fires
        // first.
        val closed = AtomicBoolean()
        return try {
            // Input reads from the original descriptor, output writes to a duplicate of it.
            duplicate = ParcelFileDescriptor.dup(descriptor.fileDescriptor)
            input = ParcelFileDescriptor.AutoCloseInputStream(descriptor)
            output = ParcelFileDescriptor.AutoCloseOutputStream(duplicate)
            LanConnection.create(
                input = input,
                output = output,
                dispatcher = dispatcher,
                closeAction = { close(closed, descriptor, duplicate, input, output, onClose) },
            )
        } catch (throwable: Throwable) {
            close(closed, descriptor, duplicate, input, output, onClose)
            throw throwable
        }
    }

    private fun close(
        closed: AtomicBoolean,
        descriptor: ParcelFileDescriptor,
        duplicate: ParcelFileDescriptor?,
        input: ParcelFileDescriptor.AutoCloseInputStream?,
        output: ParcelFileDescriptor.AutoCloseOutputStream?,
        onClose: () -> Unit,
    ) {
        // compareAndSet lets exactly one caller through, even when calls are concurrent.
        if (!closed.compareAndSet(false, true)) return
        shutdownAndClose(descriptor, duplicate)
        // Each step is wrapped in runCatching so that one failing close does not skip the rest.
        input?.runCatching { close() }
        output?.runCatching { close() }
        runCatching(onClose)
    }

    fun shutdownAndClose(
        first: ParcelFileDescriptor,
        descriptor: ParcelFileDescriptor? = null,
    ) {
        // Both directions are shut down before either descriptor is closed; on a descriptor that
        // is not a socket, the shutdown throws and is ignored.
        first.runCatching {
            Os.shutdown(fileDescriptor, OsConstants.SHUT_RDWR)
        }
        descriptor?.runCatching {
            Os.shutdown(fileDescriptor, OsConstants.SHUT_RDWR)
        }
        first.runCatching(ParcelFileDescriptor::close)
        descriptor?.runCatching(ParcelFileDescriptor::close)
    }
}
