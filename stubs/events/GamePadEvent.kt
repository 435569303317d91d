// Stand-in for the on-screen gamepad library's event type (not served by Maven Central): what the
// ArcadeNaming view reports when one of its buttons is pressed or released.
package events

sealed class GamePadEvent {
    /** A button [id] (a KeyEvent key code) went down or up ([action] is a KeyEvent action). */
    data class Button(val id: Int, val action: Int) : GamePadEvent()
}
