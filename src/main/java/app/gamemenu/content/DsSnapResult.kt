/*
 * Pairs the snapped placement rectangle with the snap state it produced.
 */
package app.gamemenu.content

import app.ds.emulator.PaperRect

data class DsSnapResult(
    val placement: PaperRect,
    val state: DsSnapState,
)
