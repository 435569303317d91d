package app.coreoptions

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Dispatchers handed to the core and BIOS installers; [io] runs their file and network work.
 */
class CoreDispatchers(val io: CoroutineDispatcher)
