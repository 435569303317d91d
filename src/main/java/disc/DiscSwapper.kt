package disc

import android.content.Context
import app.launch2.LastDiscStore
import com.mellemex.uturn.ps2.Ps2DiscSessionBridge

/**
 * Swaps the running PS2 game's disc and remembers it as the last inserted disc of that ROM.
 */
class DiscSwapper(private val store: LastDiscStore) {
    /** Returns null on success, otherwise the bridge's error code. */
    fun swap(context: Context, discNumber: Int): String? {
        val result = Ps2DiscSessionBridge.changeDisc(discNumber)
        if (result.isNotEmpty()) return result
        Ps2DiscSessionBridge.snapshot()?.let { store.saveLastInserted("ps2", it.canonicalRomKey, it.currentDisc) }
        return null
    }
}
