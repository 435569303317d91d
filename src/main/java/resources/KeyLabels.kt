package resources

import com.mellemex.uturn.app.R

/**
 * String ids of the gamepad key names RetroKey.getKeyLabel shows, each the R.string key_label_ of the same name in snake case.
 */
object KeyLabels {
    @JvmField val dpadUp: Int = R.string.key_label_dpad_up
    @JvmField val dpadDown: Int = R.string.key_label_dpad_down
    @JvmField val dpadLeft: Int = R.string.key_label_dpad_left
    @JvmField val dpadRight: Int = R.string.key_label_dpad_right
    @JvmField val buttonA: Int = R.string.key_label_button_a
    @JvmField val buttonB: Int = R.string.key_label_button_b
    @JvmField val buttonX: Int = R.string.key_label_button_x
    @JvmField val buttonY: Int = R.string.key_label_button_y
    @JvmField val buttonL1: Int = R.string.key_label_button_l1
    @JvmField val buttonR1: Int = R.string.key_label_button_r1
    @JvmField val buttonL2: Int = R.string.key_label_button_l2
    @JvmField val buttonR2: Int = R.string.key_label_button_r2
    @JvmField val buttonL3: Int = R.string.key_label_button_l3
    @JvmField val buttonR3: Int = R.string.key_label_button_r3
    @JvmField val buttonStart: Int = R.string.key_label_button_start
    @JvmField val buttonSelect: Int = R.string.key_label_button_select
    @JvmField val buttonMode: Int = R.string.key_label_button_mode
}
