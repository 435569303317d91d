/*
 * Runs the emulator's menu actions (changing discs, saving and loading state slots, listing slots,
 * reading and changing global settings) through PelvelinMenuBridge. Two stores record which disc
 * was last inserted for a ROM and which disc each save slot was written with. Each bridge call
 * returns a message, and an empty message is treated as success: only then are the stores updated.
 * Disc, state and slot calls run on the IO dispatcher, and settings calls run on the default
 * dispatcher. Most calls return an OperationResult that pairs the message with a disc session read
 * again after the action.
 */
package app.pelvelin.input

import app.launch2.PelvelinStateStore
import app.launch2.LastDiscStore
import com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin.differs
import com.pelvelin.emulator.PelvelinMenuBridge
import kotlinx.coroutines.CoroutineDispatcher
import com.mellemex.uturn.app.di.DefaultDispatcher
import com.mellemex.uturn.app.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class GameSessionRepository @Inject constructor(
    private val stateDiscStore: PelvelinStateStore,
    private val lastInsertedDiscStore: LastDiscStore,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * Every suspend method holds this lock for its whole bridge sequence, so two of them never
     * interleave, for example a disc change between loadState's disc check and its load.
     * resetConsole and exitToHost do not take it.
     */
    private val mutex = Mutex()

    suspend fun switchDisc(
        disc: Int,
        discSession: PelvelinMenuBridge.DiscSessionState?,
    ): OperationResult =
        mutex.withLock {
            withContext(ioDispatcher) {
                val message = PelvelinMenuBridge.changeDisc(disc)
                val updatedDiscSession = PelvelinMenuBridge.discSession()

                if (message.isEmpty()) {
                    // The ROM key comes from the caller's session from before the change, not from
                    // updatedDiscSession, so nothing is saved when the caller passes null.
                    val romKey = discSession?.canonicalRomKey
                    if (romKey != null) {
                        lastInsertedDiscStore.saveLastInserted(
                            systemId = "sdcast",
                            romKey = romKey,
                            disc = disc,
                        )
                    }
                }

                OperationResult(
                    message,
                    updatedDiscSession,
                )
            }
        }

    suspend fun loadState(
        slot: Int,
        discSession: PelvelinMenuBridge.DiscSessionState?,
    ): OperationResult =
        mutex.withLock {
            withContext(ioDispatcher) {
                // This is null when there is no session; otherwise it is whatever the store holds
                // for this ROM key and slot.
                val desiredDisc = discSession?.let { session ->
                    stateDiscStore.readSlot(
                        canonicalRomKey = session.canonicalRomKey,
                        slot = slot,
                    )
                }

                // Insert the disc the state was saved with before loading it.
                val message =
                    if (desiredDisc.differs(PelvelinMenuBridge.discSession()?.currentDisc)) {
                        // checkNotNull throws IllegalStateException if desiredDisc is null here,
                        // and the mutex is released as the exception leaves withLock.
                        val changeMessage = PelvelinMenuBridge.changeDisc(checkNotNull(desiredDisc))
                        // The state is loaded only after the needed disc is inserted. If the
                        // change fails, its message is returned and no load is attempted.
                        if (changeMessage.isEmpty()) {
                            PelvelinMenuBridge.loadState(slot)
                        } else {
                            changeMessage
                        }
                    } else {
                        PelvelinMenuBridge.loadState(slot)
                    }

                // The session is read after the change and load, so the saved disc is the one
                // actually inserted. For example, loading a slot saved on disc 2 while disc 1 is
                // in records disc 2.
                val updatedDiscSession = PelvelinMenuBridge.discSession()

                if (message.isEmpty() && updatedDiscSession != null) {
                    lastInsertedDiscStore.saveLastInserted(
                        systemId = "sdcast",
                        romKey = updatedDiscSession.canonicalRomKey,
                        disc = updatedDiscSession.currentDisc,
                    )
                }

                OperationResult(
                    message,
                    updatedDiscSession,
                )
            }
        }

    /**
     * This has no lock and no dispatcher switch, so the request runs on the caller's thread, as
     * exitToHost below does.
     */
    fun resetConsole() {
        PelvelinMenuBridge.requestConsoleReset()
    }

    fun exitToHost() {
        PelvelinMenuBridge.requestExitToHost()
    }

    suspend fun listSaveSlots(): List<PelvelinMenuBridge.SaveSlotState> =
        mutex.withLock {
            withContext(ioDispatcher) {
                PelvelinMenuBridge.saveSlots()
            }
        }

    suspend fun saveState(
        slot: Int,
        discSession: PelvelinMenuBridge.DiscSessionState?,
    ): OperationResult =
        mutex.withLock {
            withContext(ioDispatcher) {
                val message = PelvelinMenuBridge.saveState(slot)

                // This records the caller's current disc for the slot so that loadState can insert
                // it again. Saving slot 3 while disc 2 is in stores 2 under this ROM key and slot
                // 3.
                if (message.isEmpty() && discSession != null) {
                    stateDiscStore.writeSlot(
                        canonicalRomKey = discSession.canonicalRomKey,
                        slot = slot,
                        value = discSession.currentDisc,
                    )
                }

                OperationResult(
                    message,
                    PelvelinMenuBridge.discSession(),
                )
            }
        }

    suspend fun snapshot(): SnapshotResult =
        mutex.withLock {
            withContext(defaultDispatcher) {
                // Only the GLOBAL settings scope is read here, and setSetting below also writes
                // only GLOBAL.
                val snapshot = PelvelinMenuBridge.snapshot(PelvelinMenuBridge.SettingsScope.GLOBAL)
                val discSession = PelvelinMenuBridge.discSession()

                SnapshotResult(
                    snapshot,
                    discSession,
                )
            }
        }

    suspend fun setSetting(
        key: String,
        value: String,
    ): PelvelinMenuBridge.MutationResult =
        mutex.withLock {
            withContext(defaultDispatcher) {
                // The bridge's MutationResult is returned unchanged, and no store is touched.
                PelvelinMenuBridge.setSetting(
                    PelvelinMenuBridge.SettingsScope.GLOBAL,
                    key,
                    value,
                )
            }
        }

    private companion object
}
