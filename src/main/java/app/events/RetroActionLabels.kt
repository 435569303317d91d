/*
 * Maps each RetroActionCategory and RetroAction to what a rebinding screen shows for it: localized
 * title and description strings, an accent color resource, a short text glyph and a drawable. Each
 * function is a `when` expression with no else branch, so the compiler rejects it until it covers
 * every constant; a new category or action must be added to each mapping here. The string
 * functions need a Context to resolve text. The symbol, icon and color functions return plain
 * values or resource ids that the caller resolves.
 */
package app.events

import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.shared.input.model.RetroAction
import com.mellemex.uturn.app.shared.input.model.RetroActionCategory
import android.content.Context

/**
 * Localized labels, text symbols, icons and accent colors for retro action categories and actions.
 */
internal object RetroActionLabels {

    /** Every category, in the order its rows appear. */
    private val ALL_CATEGORIES: List<RetroActionCategory> = listOf(
        RetroActionCategory.DPAD,
        RetroActionCategory.FACE_BUTTONS,
        RetroActionCategory.SHOULDERS,
        RetroActionCategory.TRIGGERS,
        RetroActionCategory.LEFT_STICK,
        RetroActionCategory.RIGHT_STICK,
        RetroActionCategory.STICK_CLICKS,
        RetroActionCategory.SYSTEM,
    )

    /**
     * Each read returns the same private list, and its order is the only place category order is
     * set. A category missing from ALL_CATEGORIES would still get titles and colors below but
     * would not be listed here.
     */
    val categories: List<RetroActionCategory> get() = ALL_CATEGORIES

    /**
     * Resolves through the given context, so the text follows that context's locale. Keep this
     * mapping in step with categoryDescription, which uses the same key stems with a description
     * suffix.
     */
    fun categoryTitle(context: Context, category: RetroActionCategory): String =
        context.getString(
            when (category) {
                RetroActionCategory.DPAD -> R.string.query2_rebind_category_dpad_title
                // The resource keys shorten FACE_BUTTONS to "face", so search for that stem when
                // renaming these strings.
                RetroActionCategory.FACE_BUTTONS -> R.string.query2_rebind_category_face_title
                RetroActionCategory.SHOULDERS -> R.string.query2_rebind_category_shoulders_title
                RetroActionCategory.TRIGGERS -> R.string.query2_rebind_category_triggers_title
                RetroActionCategory.LEFT_STICK -> R.string.query2_rebind_category_left_stick_title
                RetroActionCategory.RIGHT_STICK -> R.string.query2_rebind_category_right_stick_title
                RetroActionCategory.STICK_CLICKS -> R.string.query2_rebind_category_stick_clicks_title
                RetroActionCategory.SYSTEM -> R.string.query2_rebind_category_system_title
            },
        )

    /**
     * Uses the same key per category as categoryTitle, ending in _description instead of _title,
     * so a renamed category needs both string entries changed.
     */
    fun categoryDescription(context: Context, category: RetroActionCategory): String =
        context.getString(
            when (category) {
                RetroActionCategory.DPAD -> R.string.query2_rebind_category_dpad_description
                RetroActionCategory.FACE_BUTTONS -> R.string.query2_rebind_category_face_description
                RetroActionCategory.SHOULDERS -> R.string.query2_rebind_category_shoulders_description
                RetroActionCategory.TRIGGERS -> R.string.query2_rebind_category_triggers_description
                RetroActionCategory.LEFT_STICK -> R.string.query2_rebind_category_left_stick_description
                RetroActionCategory.RIGHT_STICK -> R.string.query2_rebind_category_right_stick_description
                RetroActionCategory.STICK_CLICKS -> R.string.query2_rebind_category_stick_clicks_description
                RetroActionCategory.SYSTEM -> R.string.query2_rebind_category_system_description
            },
        )

    /** Accent color resource for a category; both sticks and the stick clicks share one. */
    fun categoryColorRes(category: RetroActionCategory): Int = when (category) {
        // Returns a color resource id, not a color value; the caller has to resolve it against a
        // Context before drawing.
        RetroActionCategory.DPAD -> R.color.query2_teal_700
        RetroActionCategory.FACE_BUTTONS -> R.color.query2_brand_red_700
        RetroActionCategory.SHOULDERS -> R.color.query2_button_face
        RetroActionCategory.TRIGGERS -> R.color.query2_selected_stroke
        // LEFT_STICK, RIGHT_STICK and STICK_CLICKS all map to the same outline color, so giving
        // one of them a new color sets only that category apart.
        RetroActionCategory.LEFT_STICK -> R.color.query2_outline
        RetroActionCategory.RIGHT_STICK -> R.color.query2_outline
        RetroActionCategory.STICK_CLICKS -> R.color.query2_outline
        RetroActionCategory.SYSTEM -> R.color.query2_gray_200
    }

    /**
     * One string key per action; like the category text, the result depends on the locale of the
     * passed context.
     */
    fun actionLabel(context: Context, action: RetroAction): String =
        context.getString(
            when (action) {
                RetroAction.DPAD_UP -> R.string.query2_rebind_action_dpad_up
                RetroAction.DPAD_DOWN -> R.string.query2_rebind_action_dpad_down
                RetroAction.DPAD_LEFT -> R.string.query2_rebind_action_dpad_left
                RetroAction.DPAD_RIGHT -> R.string.query2_rebind_action_dpad_right
                RetroAction.BUTTON_A -> R.string.query2_rebind_action_a
                RetroAction.BUTTON_B -> R.string.query2_rebind_action_b
                RetroAction.BUTTON_X -> R.string.query2_rebind_action_x
                RetroAction.BUTTON_Y -> R.string.query2_rebind_action_y
                // The shoulder, trigger and stick-click keys reuse the button names, for example
                // L1 maps to the _l1 string.
                RetroAction.L1 -> R.string.query2_rebind_action_l1
                RetroAction.R1 -> R.string.query2_rebind_action_r1
                RetroAction.L2 -> R.string.query2_rebind_action_l2
                RetroAction.R2 -> R.string.query2_rebind_action_r2
                RetroAction.L3 -> R.string.query2_rebind_action_l3
                RetroAction.R3 -> R.string.query2_rebind_action_r3
                RetroAction.START -> R.string.query2_rebind_action_start
                RetroAction.SELECT -> R.string.query2_rebind_action_select
                RetroAction.MODE -> R.string.query2_rebind_action_mode
                // The stick direction keys name the stick first and then the direction, so
                // LEFT_STICK_UP maps to left_stick_up.
                RetroAction.LEFT_STICK_UP -> R.string.query2_rebind_action_left_stick_up
                RetroAction.LEFT_STICK_DOWN -> R.string.query2_rebind_action_left_stick_down
                RetroAction.LEFT_STICK_LEFT -> R.string.query2_rebind_action_left_stick_left
                RetroAction.LEFT_STICK_RIGHT -> R.string.query2_rebind_action_left_stick_right
                RetroAction.RIGHT_STICK_UP -> R.string.query2_rebind_action_right_stick_up
                RetroAction.RIGHT_STICK_DOWN -> R.string.query2_rebind_action_right_stick_down
                RetroAction.RIGHT_STICK_LEFT -> R.string.query2_rebind_action_right_stick_left
                RetroAction.RIGHT_STICK_RIGHT -> R.string.query2_rebind_action_right_stick_right
            },
        )

    /** Short text glyph for an action. */
    fun actionSymbol(action: RetroAction): String =
        when (action) {
            // Symbols are string literals rather than resources, so they are the same in every
            // locale. Each D-pad direction is a single arrow character.
            RetroAction.DPAD_UP -> "↑"
            RetroAction.DPAD_DOWN -> "↓"
            RetroAction.DPAD_LEFT -> "←"
            RetroAction.DPAD_RIGHT -> "→"
            RetroAction.BUTTON_A -> "A"
            RetroAction.BUTTON_B -> "B"
            RetroAction.BUTTON_X -> "X"
            RetroAction.BUTTON_Y -> "Y"
            // The shoulder, trigger and stick-click glyphs are the action names as they stand, two
            // characters each.
            RetroAction.L1 -> "L1"
            RetroAction.R1 -> "R1"
            RetroAction.L2 -> "L2"
            RetroAction.R2 -> "R2"
            RetroAction.L3 -> "L3"
            RetroAction.R3 -> "R3"
            // START, SELECT and MODE each use one symbol character instead of letters.
            RetroAction.START -> "▶"
            RetroAction.SELECT -> "▦"
            RetroAction.MODE -> "≡"
            // Stick directions put the stick letter before the D-pad arrow. For example,
            // LEFT_STICK_UP gives "L" + "↑" = "L↑". This keeps them distinct from the plain D-pad
            // arrows and from "L1"/"L3", which share the same first letter.
            RetroAction.LEFT_STICK_UP -> "L↑"
            RetroAction.LEFT_STICK_DOWN -> "L↓"
            RetroAction.LEFT_STICK_LEFT -> "L←"
            RetroAction.LEFT_STICK_RIGHT -> "L→"
            // Right-stick directions follow the same pattern with "R". For example,
            // RIGHT_STICK_LEFT gives "R←".
            RetroAction.RIGHT_STICK_UP -> "R↑"
            RetroAction.RIGHT_STICK_DOWN -> "R↓"
            RetroAction.RIGHT_STICK_LEFT -> "R←"
            RetroAction.RIGHT_STICK_RIGHT -> "R→"
        }

    /** Drawable icon for an action. */
    fun actionIconRes(action: RetroAction): Int =
        when (action) {
            // Each action maps to its own drawable id; no two actions share an icon. The Int is a
            // resource id for the caller to load.
            RetroAction.DPAD_UP -> R.drawable.event_dpad_up
            RetroAction.DPAD_DOWN -> R.drawable.event_dpad_down
            RetroAction.DPAD_LEFT -> R.drawable.event_dpad_left
            RetroAction.DPAD_RIGHT -> R.drawable.event_dpad_right
            RetroAction.BUTTON_A -> R.drawable.event_button_a
            RetroAction.BUTTON_B -> R.drawable.event_button_b
            RetroAction.BUTTON_X -> R.drawable.event_button_x
            RetroAction.BUTTON_Y -> R.drawable.event_button_y
            RetroAction.L1 -> R.drawable.event_l1
            RetroAction.R1 -> R.drawable.event_r1
            RetroAction.L2 -> R.drawable.event_l2
            RetroAction.R2 -> R.drawable.event_r2
            RetroAction.L3 -> R.drawable.event_l3
            RetroAction.R3 -> R.drawable.event_r3
            RetroAction.START -> R.drawable.event_start
            RetroAction.SELECT -> R.drawable.event_select
            RetroAction.MODE -> R.drawable.event_mode
            // Stick direction drawables shorten the stick to l_stick and r_stick, unlike the
            // string keys above, which spell out left_stick and right_stick.
            RetroAction.LEFT_STICK_UP -> R.drawable.event_l_stick_up
            RetroAction.LEFT_STICK_DOWN -> R.drawable.event_l_stick_down
            RetroAction.LEFT_STICK_LEFT -> R.drawable.event_l_stick_left
            RetroAction.LEFT_STICK_RIGHT -> R.drawable.event_l_stick_right
            RetroAction.RIGHT_STICK_UP -> R.drawable.event_r_stick_up
            RetroAction.RIGHT_STICK_DOWN -> R.drawable.event_r_stick_down
            RetroAction.RIGHT_STICK_LEFT -> R.drawable.event_r_stick_left
            RetroAction.RIGHT_STICK_RIGHT -> R.drawable.event_r_stick_right
        }
}
