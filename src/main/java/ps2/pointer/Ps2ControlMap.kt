/*
 * Turns the tracker's routed pointers into controller input for a PS2 touch overlay, and supplies
 * the geometry helpers that input depends on. buildInputState walks each pointer owned by a
 * control and sets a face button, the DPAD axis, a stick axis with an optional click, or a mapped
 * key code, folding all of them into one PointerContribution. The pointerInput modifier owns a
 * Ps2PointerTracker for each run of its gesture loop and feeds it down, move and up events. After
 * each event it publishes input state, floating stick centers and a surface right stick, skipping
 * values equal to the last ones sent. When the loop ends, its finally block sends cleared values
 * for each output.
 */
package ps2.pointer

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import contribution.PointerContribution
import buttons.ButtonIndex
import buttons.ButtonKey
import buttons.SimulatedButtonControl
import app.touch.FaceControlKeys
import pointer.ManifestAsset

object Ps2ControlMap {
    /**
     * Control key names mapped to key codes; buildInputState and fillOutput fall back to this map
     * for any control that is not a face button, the DPAD or a stick.
     */
    private val keyCodeMap = mapOf(
        "L1" to 102,          // KEYCODE_BUTTON_L1
        "L2" to 104,          // KEYCODE_BUTTON_L2
        "L3" to 106,          // KEYCODE_BUTTON_THUMBL
        "R1" to 103,          // KEYCODE_BUTTON_R1
        "R2" to 105,          // KEYCODE_BUTTON_R2
        "R3" to 107,          // KEYCODE_BUTTON_THUMBR
        "START" to 108,       // KEYCODE_BUTTON_START
        "SELECT" to 109,      // KEYCODE_BUTTON_SELECT
        "QUICK_SAVE" to -10004,
        "QUICK_LOAD" to -10005,
        "MENU" to 110,        // KEYCODE_BUTTON_MODE
        "PS2_LAYOUT_TOGGLE" to -10003,
    )
    /**
     * Every mapped code plus the four face-button codes, deduplicated; getButtonKeyCodes returns
     * this same array on every call, not a copy.
     */
    private val buttonKeyCodes = (
        keyCodeMap.values +
            listOf(
                android.view.KeyEvent.KEYCODE_BUTTON_A,
                android.view.KeyEvent.KEYCODE_BUTTON_B,
                android.view.KeyEvent.KEYCODE_BUTTON_X,
                android.view.KeyEvent.KEYCODE_BUTTON_Y,
            )
    ).distinct().toIntArray()
    /**
     * Mixed set of the input identities buildInputState emits: a ButtonKey per code,
     * ButtonIndex(0) for the DPAD axis, and SimulatedButtonControl 1 and 2 for the left and right
     * sticks.
     */
    private val handledKeyCodes = buildSet {
        keyCodeMap.values.forEach { add(ButtonKey(it)) }
        add(ButtonKey(android.view.KeyEvent.KEYCODE_BUTTON_A))
        add(ButtonKey(android.view.KeyEvent.KEYCODE_BUTTON_B))
        add(ButtonKey(android.view.KeyEvent.KEYCODE_BUTTON_X))
        add(ButtonKey(android.view.KeyEvent.KEYCODE_BUTTON_Y))
        add(ButtonIndex(0))
        add(SimulatedButtonControl(1))
        add(SimulatedButtonControl(2))
    }

    fun collectInputState(
        pointers: Collection<RoutedPointer>,
        controlBounds: RadialControlRegistry,
    ): PointerContribution = buildInputState(pointers, controlBounds)

    fun isButtonPair(first: String, second: String): Boolean = isButtonPairInput(first, second)

    fun getKeyCodeMap(): Map<String, Int> = keyCodeMap

    fun getButtonKeyCodes(): IntArray = buttonKeyCodes

    fun isStickControl(controlKey: String): Boolean = isStickKey(controlKey)

    fun stickOffsetFromCenter(point: Offset, bounds: Rect): Offset = point.toStickOffset(bounds)

    fun clampedDragOffset(base: Offset, touch: Offset, bounds: Rect): Offset =
        base.toClampedDragOffset(touch, bounds)

    fun dpadDirection(point: Offset, bounds: Rect): Offset = point.toDpadDirection(bounds)

    /**
     * Pointers are folded in the order the collection yields them; the tracker passes its
     * LinkedHashMap values, so that is press order. A pointer whose control has no registered
     * bounds is skipped rather than reported as centered.
     */
    fun buildInputState(
        pointers: Collection<RoutedPointer>,
        controlBounds: RadialControlRegistry,
    ): PointerContribution {
        var state = PointerContribution()
        for (routed in pointers) {
            val owner = routed.owner as? Ps2PointerOwner.Control ?: continue
            val controlKey = owner.controlKey
            // Face buttons are checked first, so a key that parses as a face key never reaches the
            // when below.
            val faceKey = FaceControlKeys.parseFaceKey(controlKey)
            if (faceKey != null) {
                state = state.withButton(ButtonKey(faceKey), true)
                continue
            }
            when (controlKey) {
                "DPAD" -> {
                    val bounds = controlBounds.bounds(controlKey) ?: continue
                    val direction = routed.position.toDpadDirection(bounds)
                    state = state.withAxis(ButtonIndex(0), direction)
                }
                "LEFT_STICK", "RIGHT_STICK" -> {
                    val bounds = controlBounds.bounds(controlKey) ?: continue
                    // The left stick feeds axis 1 and the right stick axis 2, the same indices
                    // listed in handledKeyCodes.
                    val axisIndex = if (controlKey == "LEFT_STICK") 1 else 2
                    // The owner's origin, which onPointerMove can shift through floatingOrigin, is
                    // passed along with the bounds as the default.
                    val offset = controlBounds.offsetFromCenter(
                        controlKey = controlKey,
                        position = routed.position,
                        origin = owner.origin,
                        default = bounds,
                    )
                    state = state.withStick(SimulatedButtonControl(axisIndex), offset)
                    // stickClick is fixed when the pointer goes down, so the click button stays
                    // held for as long as that pointer stays down. Codes 106 and 107 are the L3
                    // and R3 values in keyCodeMap.
                    if (owner.stickClick) {
                        state = state.withButton(
                            ButtonKey(if (controlKey == "LEFT_STICK") 106 else 107),
                            true,
                        )
                    }
                }
                else -> {
                    // "DPAD" and the stick keys are not in the map, and neither are unknown keys,
                    // so any other unmatched control adds nothing.
                    val keyCode = keyCodeMap[controlKey] ?: continue
                    state = state.withButton(ButtonKey(keyCode), true)
                }
            }
        }
        return state
    }

    /**
     * True only when both keys parse as face buttons; the tracker uses this to decide whether a
     * sliding finger may pass from one button to the next.
     */
    fun isButtonPairInput(first: String, second: String): Boolean =
        isButtonKey(first) && isButtonKey(second)

    /**
     * Typed Set<Any> because it mixes ButtonKey, ButtonIndex and SimulatedButtonControl values.
     */
    fun getHandledKeyCodes(): Set<Any> = handledKeyCodes

    private fun isStickKey(controlKey: String): Boolean =
        controlKey == "LEFT_STICK" || controlKey == "RIGHT_STICK"

    private fun isButtonKey(controlKey: String): Boolean =
        FaceControlKeys.parseFaceKey(controlKey) != null

    // Maps a point inside the bounds to -1..1 on each axis, measured from the center.
    private fun Offset.toStickOffset(bounds: Rect): Offset {
        val width = bounds.right - bounds.left
        val height = bounds.bottom - bounds.top
        // A zero-size or inverted rect yields zero instead of dividing by zero.
        if (width <= 0f || height <= 0f) return Offset.Zero
        // Not clamped, so points outside the bounds go past ±1, and y grows downward here, unlike
        // the other two helpers. Example: bounds 0..100 wide and x = 75 give (75 − 50)·2/100 =
        // 0.5.
        val dx = ((x - bounds.center.x) * 2f) / width
        val dy = ((y - bounds.center.y) * 2f) / height
        return Offset(dx, dy)
    }

    // Drag distance relative to 45% of the half width, clamped to -1..1; y points up.
    private fun Offset.toClampedDragOffset(touch: Offset, bounds: Rect): Offset {
        // Example: a width of 200 gives a range of 200·0.5·0.45 = 45; a base x of 100 and a touch
        // x of 55 give dx = 45/45 = 1, and anything farther is clamped at 1.
        val range = (bounds.right - bounds.left) * 0.5f * 0.45f
        if (range <= 0f) return Offset.Zero
        val dx = ((x - touch.x) / range).coerceIn(-1f, 1f)
        // Touch minus base on y, so a touch above the base gives a positive value.
        val dy = ((touch.y - y) / range).coerceIn(-1f, 1f)
        return Offset(dx, dy)
    }

    // Digital direction with a dead zone of 28% of the half size; y points up.
    private fun Offset.toDpadDirection(bounds: Rect): Offset {
        val halfWidth = 0.5f * (bounds.right - bounds.left)
        val halfHeight = 0.5f * (bounds.bottom - bounds.top)
        if (halfWidth <= 0f || halfHeight <= 0f) return Offset.Zero

        // Example: square bounds 0..100 and the point (80, 20) give dx 0.6 and dy −0.6, both past
        // 0.28, so the result is (1, 1): right and up together, which is how diagonals arise.
        val dx = (x - bounds.center.x) / halfWidth
        val dy = (y - bounds.center.y) / halfHeight
        val threshold = 0.28f

        val left = if (dx < -threshold) 1f else 0f
        val right = if (dx > threshold) 1f else 0f
        val up = if (dy < -threshold) 1f else 0f
        val down = if (dy > threshold) 1f else 0f

        // Each axis comes out as −1, 0 or 1; y is flipped so that up is positive.
        return Offset(x = right - left, y = up - down)
    }

    /**
     * The six values passed as keys restart the gesture loop whenever any of them changes. The
     * callbacks are not keys, so a running loop keeps calling the lambdas it captured when it
     * started.
     */
    fun Modifier.pointerInput(
        controlBounds: RadialControlRegistry,
        centerRightStickOnSurface: Boolean,
        layoutEditMode: Boolean,
        touchpadScaleX: Float,
        touchpadScaleY: Float,
        runtimeMode: ManifestAsset,
        onInputState: (PointerContribution) -> Unit,
        onLowLatencyState: (Ps2PointerTracker) -> Unit,
        onFloatingAnalogCenters: (Map<String, Offset>) -> Unit,
        onSurfaceRightStick: (Float, Float) -> Unit,
    ): Modifier = this.pointerInput(
        controlBounds,
        centerRightStickOnSurface,
        layoutEditMode,
        touchpadScaleX,
        touchpadScaleY,
        runtimeMode,
    ) {
        // The tracker and the last* values live for one run of the block; a key change cancels it,
        // runs the finally below, and starts over with fresh ones.
        val tracker = Ps2PointerTracker()
        // Unspecified never equals a real offset, so the first surface value and the zero sent in
        // finally both reach the callback.
        var lastSurfaceStickOffset = Offset.Unspecified
        var lastInputState = PointerContribution()
        var lastControlValues: Map<String, Offset> = emptyMap()

        // The three publish helpers drop values equal to the last ones sent, so the callbacks see
        // only changes.
        fun publishControlValues() {
            val values = tracker.getControlValues(controlBounds)
            if (values == lastControlValues) return
            lastControlValues = values
            onFloatingAnalogCenters(values)
        }

        fun publishInputState() {
            val state = tracker.getInputState(controlBounds)
            if (state == lastInputState) return
            lastInputState = state
            onInputState(state)
        }

        fun publishSurfaceStick(offset: Offset) {
            if (offset == lastSurfaceStickOffset) return
            lastSurfaceStickOffset = offset
            onSurfaceRightStick(offset.x, offset.y)
        }

        try {
            awaitPointerEventScope {
                while (true) {
                    val event = awaitPointerEvent()
                    var stateChanged = false
                    for (change in event.changes) {
                        // A change pressed now but not before is a new pointer, and one still
                        // pressed is a move. Anything else, releases included, goes to
                        // onPointerUp, which only removes the id if it is present.
                        if (change.pressed && !change.previousPressed) {
                            // In layout edit mode, presses outside every control become Ignored
                            // instead of driving the surface stick.
                            tracker.onPointerDown(
                                id = change.id.value,
                                position = change.position,
                                timestamp = change.uptimeMillis,
                                controlBounds = controlBounds,
                                isSurface = !layoutEditMode,
                            )
                            stateChanged = true
                        } else if (change.pressed) {
                            // onPointerMove returns true only when a stick's floating origin
                            // moved, so a plain drag does not republish floating centers.
                            if (
                                tracker.onPointerMove(
                                    id = change.id.value,
                                    position = change.position,
                                    controlBounds = controlBounds,
                                    centerRightStickOnSurface = !layoutEditMode,
                                )
                            ) {
                                stateChanged = true
                            }
                        } else {
                            tracker.onPointerUp(change.id.value)
                            stateChanged = true
                        }
                        // Each change is marked consumed for the other pointer handlers in the
                        // chain.
                        change.consume()
                    }
                    // In LOW_LATENCY mode the tracker itself is handed over after every event,
                    // with no equality check and no PointerContribution built.
                    if (runtimeMode == ManifestAsset.LOW_LATENCY) {
                        onLowLatencyState(tracker)
                    } else {
                        publishInputState()
                    }
                    // Floating centers are recomputed only after a press, a release or a moved
                    // stick origin.
                    if (stateChanged) {
                        publishControlValues()
                    }
                    if (centerRightStickOnSurface) {
                        publishSurfaceStick(
                            tracker.getSurfaceStickOffset(
                                size.width,
                                size.height,
                                touchpadScaleX,
                                touchpadScaleY,
                            ),
                        )
                    }
                }
            }
        } finally {
            // Runs when the loop is cancelled, for example on a key change or when the modifier
            // leaves composition. After clear, the low-latency callback sees an empty tracker;
            // otherwise an empty contribution is sent only if something non-empty was last
            // reported.
            tracker.clear()
            if (runtimeMode == ManifestAsset.LOW_LATENCY) {
                onLowLatencyState(tracker)
            } else if (lastInputState != PointerContribution()) {
                onInputState(PointerContribution())
            }
            if (lastControlValues.isNotEmpty()) {
                onFloatingAnalogCenters(emptyMap())
            }
            publishSurfaceStick(Offset.Zero)
        }
    }
}
