/*
 * Builds the landscape touchscreen controller layout for each Ps2TouchViewType as a list of
 * Ps2TouchControlSpec, and derives the config keys and bind names that go with those specs.
 * specsFor puts together one group of shoulder and utility buttons shared by all layouts, a
 * face-button diamond, and a stick or d-pad set that depends on the layout. editorReadKeys runs
 * every layout except NONE through specsFor and key to list each control's position, scale and
 * visibility keys. bindNamesFor maps a spec's configName to the input names it drives. Nothing is
 * cached: every call rebuilds its lists.
 */
package com.mellemex.uturn.ps2.touch

import com.mellemex.uturn.ps2.Ps2Resources

object Ps2TouchControls {
    /**
     * Every key built by key() carries this between configName and suffix, so all keys produced
     * here are landscape keys.
     */
    const val ORIENTATION = "Landscape"

    /**
     * Keys come out in a fixed order: View, then Opacity, then four keys per spec, in enum order
     * and then specsFor order. Counting 20 specs for DIGITAL, 20 for SINGLE_ANALOG and 21 for
     * DUAL_ANALOG gives 61 × 4 + 2 = 246 keys.
     */
    fun editorReadKeys(): List<String> = buildList {
        add("TouchscreenController/View")
        add("TouchscreenController/Opacity")
        // The same configName shows up in several layouts, such as CrossButton, but the keys stay
        // distinct because the view type value is part of each key.
        Ps2TouchViewType.entries.filter { it != Ps2TouchViewType.NONE }.forEach { viewType ->
            specsFor(viewType).forEach { spec ->
                add(key(viewType, spec.configName, "XTranslation"))
                add(key(viewType, spec.configName, "YTranslation"))
                add(key(viewType, spec.configName, "Scale"))
                add(key(viewType, spec.configName, "Visible"))
            }
        }
    }

    /**
     * Example: key(DUAL_ANALOG, "CrossButton", "Scale") gives
     * "TouchscreenController/analog_sticks/CrossButtonLandscapeScale".
     */
    fun key(viewType: Ps2TouchViewType, configName: String, suffix: String): String =
        "TouchscreenController/${viewType.value}/$configName$ORIENTATION$suffix"

    /**
     * All three button groups are built on every call, even though each layout uses only two of
     * them. Within one layout every configName is unique, which the keys depend on.
     */
    fun specsFor(viewType: Ps2TouchViewType): List<Ps2TouchControlSpec> {
        // END-anchored buttons pass yPercent where their START-anchored mirrors pass xPercent; for
        // example, R1 has yPercent 60 and L1 has xPercent 60. The top-start row steps xPercent by
        // 55 (20, 75, 130, 185, 240). That row starts hidden and has autoFade off. Only
        // OpenPauseMenu sets context.
        val shoulderButtons = listOf(
            specsForButton("L1Button", "L1", Ps2Resources.drawable.ic_controller_l1_button, 109f, 35f, Ps2HorizontalAnchor.START, Ps2VerticalAnchor.BOTTOM, xPercent = 60f, offsetYPercent = 220f),
            specsForButton("L2Button", "L2", Ps2Resources.drawable.ic_controller_l2_button, 109f, 35f, Ps2HorizontalAnchor.START, Ps2VerticalAnchor.BOTTOM, xPercent = 60f, offsetYPercent = 270f),
            specsForButton("R1Button", "R1", Ps2Resources.drawable.ic_controller_r1_button, 109f, 35f, Ps2HorizontalAnchor.END, Ps2VerticalAnchor.BOTTOM, yPercent = 60f, offsetYPercent = 220f),
            specsForButton("R2Button", "R2", Ps2Resources.drawable.ic_controller_r2_button, 109f, 35f, Ps2HorizontalAnchor.END, Ps2VerticalAnchor.BOTTOM, yPercent = 60f, offsetYPercent = 270f),
            specsForButton("L3Button", "L3", Ps2Resources.drawable.ic_controller_l3_button, 42f, 42f, Ps2HorizontalAnchor.CENTER, Ps2VerticalAnchor.BOTTOM, offsetYPercent = 52f, extraXPx = -140f),
            specsForButton("R3Button", "R3", Ps2Resources.drawable.ic_controller_r3_button, 42f, 42f, Ps2HorizontalAnchor.CENTER, Ps2VerticalAnchor.BOTTOM, offsetYPercent = 52f, extraXPx = 140f),
            specsForButton("OpenPauseMenu", "منوی بازی", Ps2Resources.drawable.ic_controller_pause_button, 35f, 35f, Ps2HorizontalAnchor.END, Ps2VerticalAnchor.TOP, yPercent = 20f, offsetXPercent = 20f, context = true),
            specsForButton("QuickLoad", "بارگذاری سریع", Ps2Resources.drawable.ic_controller_quick_load_button, 35f, 35f, Ps2HorizontalAnchor.START, Ps2VerticalAnchor.TOP, xPercent = 20f, offsetXPercent = 20f, defaultVisible = false, autoFade = false),
            specsForButton("QuickSave", "ذخیره سریع", Ps2Resources.drawable.ic_controller_quick_save_button, 35f, 35f, Ps2HorizontalAnchor.START, Ps2VerticalAnchor.TOP, xPercent = 75f, offsetXPercent = 20f, defaultVisible = false, autoFade = false),
            specsForButton("ToggleFastForward", "فست\u200cفوروارد", Ps2Resources.drawable.ic_controller_toggle_speed_limit, 35f, 35f, Ps2HorizontalAnchor.START, Ps2VerticalAnchor.TOP, xPercent = 130f, offsetXPercent = 20f, defaultVisible = false, autoFade = false),
            specsForButton("ToggleTurbo", "توربو", Ps2Resources.drawable.ic_controller_toggle_turbo, 35f, 35f, Ps2HorizontalAnchor.START, Ps2VerticalAnchor.TOP, xPercent = 185f, offsetXPercent = 20f, defaultVisible = false, autoFade = false),
            specsForButton("ToggleSlowmo", "اسلوموشن", Ps2Resources.drawable.ic_controller_toggle_slowmo, 35f, 35f, Ps2HorizontalAnchor.START, Ps2VerticalAnchor.TOP, xPercent = 240f, offsetXPercent = 20f, defaultVisible = false, autoFade = false)
        )
        // These four buttons form a diamond. Cross (70, 30) and Triangle (70, 130) share a column,
        // and Square (120, 80) and Circle (20, 80) share a row, so neighbours sit 50 apart.
        val actionButtons = listOf(
            specsForButton("CrossButton", "ضربدر", Ps2Resources.drawable.ic_controller_cross_button, 51f, 50f, Ps2HorizontalAnchor.END, Ps2VerticalAnchor.BOTTOM, yPercent = 70f, offsetYPercent = 30f),
            specsForButton("SquareButton", "مربع", Ps2Resources.drawable.ic_controller_square_button, 51f, 50f, Ps2HorizontalAnchor.END, Ps2VerticalAnchor.BOTTOM, yPercent = 120f, offsetYPercent = 80f),
            specsForButton("TriangleButton", "مثلث", Ps2Resources.drawable.ic_controller_triangle_button, 51f, 50f, Ps2HorizontalAnchor.END, Ps2VerticalAnchor.BOTTOM, yPercent = 70f, offsetYPercent = 130f),
            specsForButton("CircleButton", "دایره", Ps2Resources.drawable.ic_controller_circle_button, 51f, 50f, Ps2HorizontalAnchor.END, Ps2VerticalAnchor.BOTTOM, yPercent = 20f, offsetYPercent = 80f)
        )
        // This is the same diamond at 58×57, shifted by +130 on yPercent and +200 on
        // offsetYPercent (Cross goes from 70/30 to 200/230). Only DUAL_ANALOG uses it.
        val centeredButtons = listOf(
            specsForButton("CrossButton", "ضربدر", Ps2Resources.drawable.ic_controller_cross_button, 58f, 57f, Ps2HorizontalAnchor.END, Ps2VerticalAnchor.BOTTOM, yPercent = 200f, offsetYPercent = 230f),
            specsForButton("SquareButton", "مربع", Ps2Resources.drawable.ic_controller_square_button, 58f, 57f, Ps2HorizontalAnchor.END, Ps2VerticalAnchor.BOTTOM, yPercent = 250f, offsetYPercent = 280f),
            specsForButton("TriangleButton", "مثلث", Ps2Resources.drawable.ic_controller_triangle_button, 58f, 57f, Ps2HorizontalAnchor.END, Ps2VerticalAnchor.BOTTOM, yPercent = 200f, offsetYPercent = 330f),
            specsForButton("CircleButton", "دایره", Ps2Resources.drawable.ic_controller_circle_button, 58f, 57f, Ps2HorizontalAnchor.END, Ps2VerticalAnchor.BOTTOM, yPercent = 150f, offsetYPercent = 280f)
        )
        // The when is exhaustive over the enum, so adding a view type won't compile until it has a
        // branch here.
        return when (viewType) {
            // Start and Select sit ±52.5 px either side of centre. AnalogToggle appears only in
            // DIGITAL and SINGLE_ANALOG.
            Ps2TouchViewType.DIGITAL -> shoulderButtons + actionButtons + listOf(
                specsForDpad(xPercent = 20f, offsetYPercent = 30f),
                specsForButton("StartButton", "استارت", Ps2Resources.drawable.ic_controller_start_button, 76f, 25f, Ps2HorizontalAnchor.CENTER, Ps2VerticalAnchor.BOTTOM, offsetYPercent = 8f, extraXPx = 52.5f),
                specsForButton("SelectButton", "سلکت", Ps2Resources.drawable.ic_controller_select_button, 76f, 25f, Ps2HorizontalAnchor.CENTER, Ps2VerticalAnchor.BOTTOM, offsetYPercent = 8f, extraXPx = -52.5f),
                specsForButton("AnalogToggle", "A / D", Ps2Resources.drawable.ic_controller_analog_button, 25f, 25f, Ps2HorizontalAnchor.START, Ps2VerticalAnchor.BOTTOM, xPercent = 225f, offsetYPercent = 28f)
            )
            // Matches DIGITAL except that LeftAxis takes the DPad's place, using the same xPercent
            // 20 and offsetYPercent 30.
            Ps2TouchViewType.SINGLE_ANALOG -> shoulderButtons + actionButtons + listOf(
                specsForAxis("LeftAxis", "استیک چپ", Ps2HorizontalAnchor.START, Ps2VerticalAnchor.BOTTOM, xPercent = 20f, offsetYPercent = 30f),
                specsForButton("StartButton", "استارت", Ps2Resources.drawable.ic_controller_start_button, 76f, 25f, Ps2HorizontalAnchor.CENTER, Ps2VerticalAnchor.BOTTOM, offsetYPercent = 8f, extraXPx = 52.5f),
                specsForButton("SelectButton", "سلکت", Ps2Resources.drawable.ic_controller_select_button, 76f, 25f, Ps2HorizontalAnchor.CENTER, Ps2VerticalAnchor.BOTTOM, offsetYPercent = 8f, extraXPx = -52.5f),
                specsForButton("AnalogToggle", "A / D", Ps2Resources.drawable.ic_controller_analog_button, 25f, 25f, Ps2HorizontalAnchor.START, Ps2VerticalAnchor.BOTTOM, xPercent = 225f, offsetYPercent = 28f)
            )
            // There is no AnalogToggle here. The DPad moves to 150/230, Start and Select narrow to
            // ±47.5 px, and RightAxis is 132 instead of the default 150.
            Ps2TouchViewType.DUAL_ANALOG -> shoulderButtons + centeredButtons + listOf(
                specsForAxis("LeftAxis", "استیک چپ", Ps2HorizontalAnchor.START, Ps2VerticalAnchor.BOTTOM, xPercent = 20f, offsetYPercent = 30f),
                specsForAxis("RightAxis", "استیک راست", Ps2HorizontalAnchor.END, Ps2VerticalAnchor.BOTTOM, yPercent = 20f, offsetYPercent = 20f, size = 132f),
                specsForDpad(xPercent = 150f, offsetYPercent = 230f),
                specsForButton("StartButton", "استارت", Ps2Resources.drawable.ic_controller_start_button, 76f, 25f, Ps2HorizontalAnchor.CENTER, Ps2VerticalAnchor.BOTTOM, offsetYPercent = 8f, extraXPx = 47.5f),
                specsForButton("SelectButton", "سلکت", Ps2Resources.drawable.ic_controller_select_button, 76f, 25f, Ps2HorizontalAnchor.CENTER, Ps2VerticalAnchor.BOTTOM, offsetYPercent = 8f, extraXPx = -47.5f)
            )
            // An empty list means this layout contributes no keys. editorReadKeys also filters
            // NONE out before it gets here.
            Ps2TouchViewType.NONE -> emptyList()
        }
    }

    /**
     * This is the only helper that sets iconRes, offsetXPercent, extraXPx, defaultVisible,
     * autoFade and context. Specs built by the other two leave those at the spec's defaults.
     */
    private fun specsForButton(configName: String, titleFa: String, iconRes: Int, widthDp: Float, heightDp: Float, anchorX: Ps2HorizontalAnchor, anchorY: Ps2VerticalAnchor, xPercent: Float = 0f, yPercent: Float = 0f, offsetXPercent: Float = 0f, offsetYPercent: Float = 0f, extraXPx: Float = 0f, defaultVisible: Boolean = true, autoFade: Boolean = true, context: Boolean = false) = Ps2TouchControlSpec(configName, titleFa, Ps2TouchControlKind.BUTTON, iconRes, widthDp, heightDp, anchorX, anchorY, xPercent, yPercent, offsetXPercent, offsetYPercent, extraXPx, defaultVisible, autoFade, context)
    /**
     * Axes have no icon and are square, size × size. offsetYPercent is passed on as
     * marginBottomDp, not as a vertical offset percentage.
     */
    private fun specsForAxis(configName: String, titleFa: String, anchorX: Ps2HorizontalAnchor, anchorY: Ps2VerticalAnchor, xPercent: Float = 0f, yPercent: Float = 0f, offsetYPercent: Float = 0f, size: Float = 150f) = Ps2TouchControlSpec(configName, titleFa, Ps2TouchControlKind.AXIS, null, size, size, anchorX, anchorY, xPercent, yPercent, marginBottomDp = offsetYPercent)
    /**
     * The size is fixed at 150×150 and the anchor at START/BOTTOM. Only xPercent is set
     * positionally, so yPercent keeps the spec's default, and offsetYPercent goes to
     * marginBottomDp as it does for axes.
     */
    private fun specsForDpad(xPercent: Float, offsetYPercent: Float) = Ps2TouchControlSpec("DPad", "جهت\u200cنما", Ps2TouchControlKind.DPAD, null, 150f, 150f, Ps2HorizontalAnchor.START, Ps2VerticalAnchor.BOTTOM, xPercent, marginBottomDp = offsetYPercent)

    /**
     * Matching is exact and case-sensitive. Specs not listed (OpenPauseMenu, QuickLoad, QuickSave,
     * the Toggle buttons, AnalogToggle) get an empty list. DPad returns Up, Down, Left, Right,
     * while the axes return Left, Right, Up, Down.
     */
    fun bindNamesFor(configName: String): List<String> = when (configName) {
        "L1Button" -> listOf("L1")
        "L2Button" -> listOf("L2")
        "R1Button" -> listOf("R1")
        "R2Button" -> listOf("R2")
        "L3Button" -> listOf("L3")
        "R3Button" -> listOf("R3")
        "CrossButton" -> listOf("Cross")
        "CircleButton" -> listOf("Circle")
        "SquareButton" -> listOf("Square")
        "TriangleButton" -> listOf("Triangle")
        "SelectButton" -> listOf("Select")
        "StartButton" -> listOf("Start")
        "DPad" -> listOf("Up", "Down", "Left", "Right")
        "LeftAxis" -> listOf("LLeft", "LRight", "LUp", "LDown")
        "RightAxis" -> listOf("RLeft", "RRight", "RUp", "RDown")
        else -> emptyList()
    }
}
