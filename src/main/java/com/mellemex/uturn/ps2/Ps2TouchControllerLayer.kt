/*
 * Draws an on-screen PS2 gamepad over the emulator and turns finger input into values sent through
 * NativeLibrary.setPadValue, or into pause, layout-toggle and quick save and load actions. The
 * outer FrameLayout holds settings, the opacity and auto-hide fade, and editor state. The inner
 * PadView owns the control list, rebuilt from preferences and the native bind table, and does the
 * drawing, hit testing and input dispatch. In normal use, onTouchEvent maps pointers to controls
 * and applyPointer animates the press and dispatches by control kind; touches on empty space can
 * drive the right stick. Between beginEditing and endEditing, touches instead move or resize the
 * selected control, and endEditing can write the layout back before rebuilding from preferences.
 */
package com.mellemex.uturn.ps2

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import com.mellemex.uturn.ps2.touch.Ps2TouchControlKind
import com.mellemex.uturn.ps2.touch.Ps2TouchControlSpec
import com.mellemex.uturn.ps2.touch.Ps2TouchControls
import com.mellemex.uturn.ps2.touch.Ps2TouchViewType
import xyz.calvevia.android.InputBindingInfo
import xyz.calvevia.android.NativeLibrary
import java.util.Locale

/**
 * Fills its parent with one PadView; this layer's own alpha carries the stored opacity and the
 * auto-hide fade.
 */
class Ps2TouchControllerLayer(
    context: Context,
    private val callbacks: Callbacks,
) : FrameLayout(context) {
  /**
   * Called from applyButton only when the matching control goes down, never on release.
   */
  interface Callbacks {
    fun openPauseMenu()
    fun toggleDigitalAnalogLayout()
  }

  enum class EditorMode { MOVE, RESIZE }
  /**
   * One row of the editor's control list; configName is the key that setEditorControlVisible
   * expects back.
   */
  data class EditorControl(val configName: String, val title: String, val visible: Boolean)
  data class EditorOptions(
      val bindToRightStick: Boolean,
      val touchGliding: Boolean,
      val hapticFeedback: Boolean,
      val emulateControllerVibration: Boolean,
  )

  /**
   * A spec placed in the current layout, whose offset, scale and visibility the editor changes,
   * plus the live press state that drawing and input share.
   */
  class Control(
      val spec: Ps2TouchControlSpec,
      var translationXPx: Float,
      var translationYPx: Float,
      var scale: Float,
      var visible: Boolean,
      val drawable: Drawable?,
      var bindIndices: IntArray = intArrayOf(),
  ) {
    var pressed = false
    /**
     * Runs from 0 to 1 under the animator from setPressed; onDraw enlarges the control by up to
     * PRESS_GROW times this value.
     */
    var pressProgress = 0f
    var animator: ValueAnimator? = null
    /**
     * Stick thumb offset in the range -1 to 1, set by applyAxis and scaled by the travel radius in
     * drawAxis.
     */
    var thumbX = 0f
    var thumbY = 0f
    /**
     * Entries are up, down, left, right, matched by position with the d-pad drawables in drawDpad
     * and with bindIndices in applyDpad.
     */
    val dpadPressed = BooleanArray(4)
  }

  private val preferences = Ps2Embedded.preferences(context)
  private val pad = PadView(context)
  /**
   * Only the auto-hide fade is posted here, so clearing every message on this handler cancels just
   * that fade.
   */
  private val handler = Handler(Looper.getMainLooper())
  private var editing = false
  private var editorViewType: Ps2TouchViewType? = null
  private var editorMode = EditorMode.MOVE
  /**
   * Receives the configName of the control touched in the editor; null outside editing.
   */
  private var editorSelectionListener: ((String) -> Unit)? = null

  init {
    addView(pad, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    rebuild()
  }

  /**
   * Inputs are released and the pending fade is cancelled first, so no key stays held and the
   * layer does not fade while the user edits.
   */
  fun beginEditing(onSelectionChanged: (String) -> Unit) {
    releaseAllInputs()
    handler.removeCallbacksAndMessages(null)
    animate().cancel()
    editing = true
    editorSelectionListener = onSelectionChanged
    val view = Ps2TouchViewType.fromValue(
        preferences.getString(KEY_VIEW, Ps2TouchViewType.DEFAULT.value))
    // NONE has no controls to edit, so the editor falls back to the default layout.
    editorViewType = if (view == Ps2TouchViewType.NONE) Ps2TouchViewType.DEFAULT else view
    // Restores the full stored opacity, since auto-hide may have faded the layer to zero.
    alpha = preferences.getInt(KEY_OPACITY, 75).coerceIn(0, 100) / 100f
    pad.rebuild()
  }

  fun editorControls(): List<EditorControl> = pad.editorControls()

  /**
   * The layout is saved before editorViewType is cleared, because persistEditor reads it to choose
   * the preference keys; if commit fails, the error leaves this method before editing ends.
   * Without save, the rebuild reloads the stored values and drops the edits.
   */
  fun endEditing(save: Boolean, opacity: Int, options: EditorOptions) {
    if (save) {
      pad.persistEditor(opacity, options)
    }
    editing = false
    editorSelectionListener = null
    editorViewType = null
    rebuild()
  }

  fun resetEditorLayout() = pad.resetEditorLayout()

  fun setEditorMode(mode: EditorMode) {
    editorMode = mode
  }

  fun setEditorControlVisible(configName: String, visible: Boolean) {
    pad.setEditorControlVisible(configName, visible)
  }

  fun setEditorViewType(viewType: Ps2TouchViewType) {
    // NONE is ignored, so the editor always shows a layout that has controls.
    if (viewType == Ps2TouchViewType.NONE) return
    editorViewType = viewType
    pad.rebuild()
  }

  /**
   * Outside editing this is null, so the default layout is returned.
   */
  fun editorViewType(): Ps2TouchViewType = editorViewType ?: Ps2TouchViewType.DEFAULT

  fun setEditorOpacity(value: Int) {
    alpha = value.coerceIn(0, 100) / 100f
  }

  fun editorOptions(): EditorOptions = EditorOptions(
      bindToRightStick = preferences.getBoolean(KEY_BIND_RIGHT_STICK, false),
      touchGliding = preferences.getBoolean(KEY_GLIDING, false),
      hapticFeedback = preferences.getBoolean(KEY_HAPTIC, false),
      emulateControllerVibration = preferences.getBoolean(KEY_ENABLE_VIBRATION, false),
  )

  /**
   * Rebuilding also resets the opacity and restarts the auto-hide timer, so a faded layer becomes
   * visible again.
   */
  fun rebuild() {
    pad.rebuild()
    alpha = preferences.getInt(KEY_OPACITY, 75).coerceIn(0, 100) / 100f
    scheduleAutoHide()
  }

  fun releaseAllInputs() = pad.releaseAll()

  /**
   * Lowercases and keeps only letters and digits so bind names match despite case, spaces or
   * punctuation; for example "R-Stick Up" becomes "rstickup".
   */
  private fun normalize(value: String): String = value.lowercase(Locale.US).filter { it.isLetterOrDigit() }

  /**
   * Each touch shows the layer at full stored opacity and restarts the countdown before it fades.
   */
  private fun noteInteraction() {
    animate().cancel()
    alpha = preferences.getInt(KEY_OPACITY, 75).coerceIn(0, 100) / 100f
    scheduleAutoHide()
  }

  private fun scheduleAutoHide() {
    handler.removeCallbacksAndMessages(null)
    animate().cancel()
    // No fade while editing or when auto-hide is off; the cancel calls above still stop any
    // running fade.
    if (editing || !preferences.getBoolean(KEY_AUTO_HIDE, false)) return
    // The stored value is in seconds; the default 15 gives 15000 ms, and a negative value is
    // treated as 0, which fades on the next message loop pass.
    val delay = preferences.getInt(KEY_AUTO_HIDE_TIME, 15).coerceAtLeast(0) * 1000L
    handler.postDelayed({ animate().alpha(0f).setDuration(300L).start() }, delay)
  }

  /**
   * Drops the pending fade so it cannot run after the view leaves the window.
   */
  override fun onDetachedFromWindow() {
    handler.removeCallbacksAndMessages(null)
    super.onDetachedFromWindow()
  }

  inner class PadView(context: Context) : View(context) {
    /**
     * mutate gives each drawable its own state, so the tint set in drawTinted does not reach other
     * users of the same resource.
     */
    private val axisBase = context.getDrawable(Ps2Resources.drawable.ic_controller_analog_base)?.mutate()
    private val axisThumb = context.getDrawable(Ps2Resources.drawable.ic_controller_analog_stick)?.mutate()
    private val dpadUp = context.getDrawable(Ps2Resources.drawable.ic_controller_up_button)?.mutate()
    private val dpadDown = context.getDrawable(Ps2Resources.drawable.ic_controller_down_button)?.mutate()
    private val dpadLeft = context.getDrawable(Ps2Resources.drawable.ic_controller_left_button)?.mutate()
    private val dpadRight = context.getDrawable(Ps2Resources.drawable.ic_controller_right_button)?.mutate()
    private var controls: List<Control> = emptyList()
    /**
     * Maps a pointer id to the control it holds; when gliding is on, the entry can switch to
     * another control during a move.
     */
    private val pointers = SparseArray<Control>()
    /**
     * Maps a pointer id that began on empty space to its start point, which is the origin for
     * right-stick deflection.
     */
    private val rightPointers = SparseArray<PointF>()
    private var rightBindIndices = intArrayOf()
    private var editorControl: Control? = null
    /**
     * Id of the single pointer tracked by the editor; -1 when no drag is in progress.
     */
    private var editorPointer = -1
    private var editorLastX = 0f
    private var editorLastY = 0f
    private val editorOutline = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = PRESSED_TINT
      style = Paint.Style.STROKE
      strokeWidth = resources.displayMetrics.density * 2f
    }
    private val pressInterpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)

    /**
     * If the stored value is not a float, getFloat throws, and the value is read as a string and
     * parsed instead, with defaultValue when that is missing or not a number.
     */
    private fun readFloat(key: String, defaultValue: Float): Float = runCatching {
      preferences.getFloat(key, defaultValue)
    }.getOrElse { preferences.getString(key, null)?.toFloatOrNull() ?: defaultValue }

    private fun readBoolean(key: String, defaultValue: Boolean): Boolean = runCatching {
      preferences.getBoolean(key, defaultValue)
    }.getOrElse { preferences.getString(key, null)?.toBooleanStrictOrNull() ?: defaultValue }

    /**
     * Any held inputs are released before the control list is replaced, since pointers refers to
     * the old Control objects.
     */
    fun rebuild() {
      releaseAll()
      val viewType = if (editing) editorViewType() else Ps2TouchViewType.fromValue(
          preferences.getString(KEY_VIEW, Ps2TouchViewType.DEFAULT.value))
      // A throwing or null native call gives an empty table, so every bind index becomes -1 and
      // the controls still draw but send nothing.
      val bindInfos = runCatching { NativeLibrary.getPadBinds("DualShock2", false) ?: emptyArray<InputBindingInfo>() }
          .getOrDefault(emptyArray<InputBindingInfo>())
      // Keyed by the normalized a of each entry, with its c as the value used as a bind index; if
      // two entries normalize alike, the later one wins.
      val indexByBind = bindInfos.associate { normalize(it.a ?: "") to it.c }
      rightBindIndices = Ps2TouchControls.bindNamesFor("RightAxis")
          .map { indexByBind[normalize(it)] ?: -1 }.toIntArray()
      controls = Ps2TouchControls.specsFor(viewType)
          .filterNot { it.configName.startsWith("Toggle") }
          .map { spec ->
            val x = readFloat(Ps2TouchControls.key(viewType, spec.configName, "XTranslation"), 0f)
            val y = readFloat(Ps2TouchControls.key(viewType, spec.configName, "YTranslation"), 0f)
            // Stored scale is held to 0.4..3, the same range the editor's resize allows.
            val scale = readFloat(Ps2TouchControls.key(viewType, spec.configName, "Scale"), 1f).coerceIn(0.4f, 3f)
            val visible = if (spec.lockVisibleTrue) {
              true
            } else {
              readBoolean(Ps2TouchControls.key(viewType, spec.configName, "Visible"), spec.defaultVisible)
            }
            Control(spec, x, y, scale, visible, spec.drawableRes?.let { context.getDrawable(it)?.mutate() },
                Ps2TouchControls.bindNamesFor(spec.configName).map { indexByBind[normalize(it)] ?: -1 }.toIntArray())
          }
          .filter { it.visible || (editing && it.spec.editorVisible) }
      invalidate()
    }

    fun releaseAll() {
      // Each held control gets a release with zero coordinates, which recentres sticks and clears
      // d-pad arms.
      for (index in 0 until pointers.size()) applyPointer(pointers.valueAt(index), 0f, 0f, false)
      pointers.clear()
      if (rightPointers.size() > 0) setRightStickValues(0f, 0f)
      rightPointers.clear()
    }

    /**
     * Puts every control that has a spec in the current layout back at its base position and unit
     * scale, with its default visibility; nothing is saved until endEditing.
     */
    fun resetEditorLayout() {
      val viewType = editorViewType()
      val defaults = Ps2TouchControls.specsFor(viewType).associateBy { it.configName }
      controls.forEach { control ->
        val spec = defaults[control.spec.configName] ?: return@forEach
        control.translationXPx = 0f
        control.translationYPx = 0f
        control.scale = 1f
        control.visible = spec.defaultVisible || spec.lockVisibleTrue
      }
      invalidate()
    }

    fun setEditorControlVisible(configName: String, visible: Boolean) {
      // Controls locked visible keep their visibility, and an unknown configName changes nothing.
      controls.firstOrNull { it.spec.configName == configName && !it.spec.lockVisibleTrue }?.visible = visible
      invalidate()
    }

    /**
     * Offset, scale and visibility are written only for controls in the current list, so controls
     * filtered out in rebuild keep their earlier stored values.
     */
    fun persistEditor(opacity: Int, options: EditorOptions) {
      val viewType = editorViewType()
      val editor = preferences.edit()
          .putString(KEY_VIEW, viewType.value)
          .putInt(KEY_OPACITY, opacity.coerceIn(0, 100))
          .putBoolean(KEY_BIND_RIGHT_STICK, options.bindToRightStick)
          .putBoolean(KEY_GLIDING, options.touchGliding)
          .putBoolean(KEY_HAPTIC, options.hapticFeedback)
          .putBoolean(KEY_ENABLE_VIBRATION, options.emulateControllerVibration)
      controls.forEach { control ->
        editor.putFloat(Ps2TouchControls.key(viewType, control.spec.configName, "XTranslation"), control.translationXPx)
        editor.putFloat(Ps2TouchControls.key(viewType, control.spec.configName, "YTranslation"), control.translationYPx)
        editor.putFloat(Ps2TouchControls.key(viewType, control.spec.configName, "Scale"), control.scale)
        editor.putBoolean(Ps2TouchControls.key(viewType, control.spec.configName, "Visible"), control.visible)
      }
      // commit writes synchronously and reports failure, which is raised here as an exception.
      if (!editor.commit()) error("Unable to save PS2 touch layout")
    }

    /**
     * Lists every control the editor may show, including hidden ones, with the visibility the
     * editor currently holds.
     */
    fun editorControls(): List<EditorControl> = controls.filter { it.spec.editorVisible }
        .map { EditorControl(it.spec.configName, it.spec.titleFa, it.visible) }

    override fun onDraw(canvas: Canvas) {
      super.onDraw(canvas)
      controls.forEach { control ->
        val fade = editing && !control.visible
        // Hidden controls in the editor are drawn through a layer at alpha 55 of 255, so they show
        // faintly.
        if (fade) canvas.saveLayerAlpha(0f, 0f, width.toFloat(), height.toFloat(), 55)
        // For example, at full press a control is drawn 1.06 times its size.
        val scaleMultiplier = 1f + control.pressProgress * PRESS_GROW
        when (control.spec.kind) {
          Ps2TouchControlKind.AXIS -> drawAxis(canvas, control, scaleMultiplier)
          Ps2TouchControlKind.DPAD -> drawDpad(canvas, control)
          Ps2TouchControlKind.BUTTON -> drawButton(canvas, control, scaleMultiplier)
        }
        if (fade) canvas.restore()
        // The selection outline uses the unenlarged half sizes, so it does not follow the press
        // animation.
        if (editing && control === editorControl) {
          canvas.drawRect(centerX(control) - halfWidth(control), centerY(control) - halfHeight(control),
              centerX(control) + halfWidth(control), centerY(control) + halfHeight(control), editorOutline)
        }
      }
    }

    private fun drawAxis(canvas: Canvas, control: Control, scale: Float) {
      val x = centerX(control)
      val y = centerY(control)
      val halfW = halfWidth(control)
      val halfH = halfHeight(control)
      axisBase?.let { drawTinted(canvas, it, x, y, halfW, halfH, false) }
      // The thumb's half size is 55% of the base half width and it may travel the remaining 45%;
      // with a half width of 100 px the thumb is 55 px and moves up to 45 px.
      val movement = halfW * THUMB_RATIO
      val maxTravel = halfW - movement
      val thumbSize = movement * scale
      axisThumb?.let {
        drawTinted(canvas, it, x + control.thumbX * maxTravel, y + control.thumbY * maxTravel,
            thumbSize, thumbSize, control.pressed)
      }
    }

    private fun drawButton(canvas: Canvas, control: Control, scale: Float) {
      val drawable = control.drawable ?: return
      drawTinted(canvas, drawable, centerX(control), centerY(control),
          halfWidth(control) * scale, halfHeight(control) * scale, control.pressed)
    }

    /**
     * Each arm is drawn at 34% of the half width, offset from the centre by the remaining 66%;
     * only active arms grow with pressProgress.
     */
    private fun drawDpad(canvas: Canvas, control: Control) {
      val x = centerX(control)
      val y = centerY(control)
      val halfW = halfWidth(control)
      val arm = halfW * DPAD_ARM_RATIO
      val centerOffset = halfW - arm
      val drawables = arrayOf(dpadUp, dpadDown, dpadLeft, dpadRight)
      val offsets = arrayOf(
          x to y - centerOffset, x to y + centerOffset,
          x - centerOffset to y, x + centerOffset to y)
      for (index in drawables.indices) {
        val drawable = drawables[index] ?: continue
        val active = control.dpadPressed[index]
        val scale = if (active) 1f + control.pressProgress * PRESS_GROW else 1f
        val (cx, cy) = offsets[index]
        drawTinted(canvas, drawable, cx, cy, arm * scale, arm * scale, active)
      }
    }

    /**
     * SRC_IN replaces the drawable's colour with the tint while keeping its alpha, white at rest
     * and PRESSED_TINT when pressed.
     */
    private fun drawTinted(canvas: Canvas, drawable: Drawable, cx: Float, cy: Float, halfW: Float, halfH: Float, pressed: Boolean) {
      drawable.setColorFilter(if (pressed) PRESSED_TINT else Color.WHITE, PorterDuff.Mode.SRC_IN)
      drawable.setBounds((cx - halfW).toInt(), (cy - halfH).toInt(), (cx + halfW).toInt(), (cy + halfH).toInt())
      drawable.draw(canvas)
    }

    /**
     * Position is the spec's base position for the current view size plus the user offset in
     * pixels.
     */
    private fun centerX(control: Control): Float = control.spec.baseCenterX(width.toFloat(), resources.displayMetrics) + control.translationXPx
    private fun centerY(control: Control): Float = control.spec.baseCenterY(height.toFloat(), resources.displayMetrics) + control.translationYPx
    private fun halfWidth(control: Control): Float = control.spec.baseWidthPx(resources.displayMetrics) * control.scale / 2f
    private fun halfHeight(control: Control): Float = control.spec.baseHeightPx(resources.displayMetrics) * control.scale / 2f

    /**
     * Buttons are tested before sticks and d-pads because false sorts first, so a button
     * overlapping a stick wins. Hit boxes are 1.25 times the half sizes, so a 100 px half width
     * accepts touches up to 125 px from the centre.
     */
    private fun findControl(x: Float, y: Float): Control? {
      return controls.sortedBy { it.spec.kind == Ps2TouchControlKind.AXIS || it.spec.kind == Ps2TouchControlKind.DPAD }.firstOrNull { control ->
        val dx = x - centerX(control)
        val dy = y - centerY(control)
        val hw = halfWidth(control) * TOUCH_SLOP_RATIO
        val hh = halfHeight(control) * TOUCH_SLOP_RATIO
        dx >= -hw && dx <= hw && dy >= -hh && dy <= hh
      }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
      // In editor mode touches only edit the layout and never reach the pad or the fade timer.
      if (editing) return handleEditorTouch(event)
      noteInteraction()
      when (event.actionMasked) {
        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
          // actionIndex picks the pointer that just went down, which is not always index 0 with
          // several fingers.
          val pointer = event.actionIndex
          val id = event.getPointerId(pointer)
          val control = findControl(event.getX(pointer), event.getY(pointer))
          if (control != null) {
            pointers.put(id, control)
            applyPointer(control, event.getX(pointer), event.getY(pointer), true)
            if (preferences.getBoolean(KEY_HAPTIC, false)) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
          }
          // The start point is also the first sample, so the stick begins centred and deflects as
          // the finger moves away.
          if (control == null && preferences.getBoolean(KEY_BIND_RIGHT_STICK, false)) {
            rightPointers.put(id, PointF(event.getX(pointer), event.getY(pointer)))
            applyRightStickGesture(id, event.getX(pointer), event.getY(pointer), true)
          }
        }
        MotionEvent.ACTION_MOVE -> {
          for (index in 0 until event.pointerCount) {
            val id = event.getPointerId(index)
            var control = pointers.get(id)
            // With gliding, a finger sliding onto another control releases the old one and presses
            // the new one; without it, the finger keeps its first control even after leaving it.
            if (preferences.getBoolean(KEY_GLIDING, false)) {
              val newControl = findControl(event.getX(index), event.getY(index))
              if (newControl != control && newControl != null) {
                control?.let { applyPointer(it, event.getX(index), event.getY(index), false) }
                pointers.put(id, newControl)
                control = newControl
              }
            }
            // Sent on every move so sticks follow the finger. setPressed and buttons ignore repeats.
            control?.let { applyPointer(it, event.getX(index), event.getY(index), true) }
            if (rightPointers.get(id) != null) applyRightStickGesture(id, event.getX(index), event.getY(index), true)
          }
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> {
          // Cancel carries no single pointer, so every held control and the right stick are
          // released.
          if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
            releaseAll()
          } else {
            val pointer = event.actionIndex
            val id = event.getPointerId(pointer)
            pointers.get(id)?.let { applyPointer(it, event.getX(pointer), event.getY(pointer), false) }
            pointers.remove(id)
            if (rightPointers.get(id) != null) {
              applyRightStickGesture(id, event.getX(pointer), event.getY(pointer), false)
              rightPointers.remove(id)
            }
            // performClick runs only when the last finger lifts.
            if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
          }
        }
      }
      return true
    }

    override fun performClick(): Boolean {
      super.performClick()
      return true
    }

    /**
     * Only the first finger drags; other pointers are ignored, and a touch on empty space selects
     * nothing, so later moves change nothing.
     */
    private fun handleEditorTouch(event: MotionEvent): Boolean {
      when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
          editorPointer = event.getPointerId(0)
          editorLastX = event.x
          editorLastY = event.y
          editorControl = findControl(event.x, event.y)
          editorControl?.let { editorSelectionListener?.invoke(it.spec.configName) }
          invalidate()
        }
        MotionEvent.ACTION_MOVE -> {
          // Pointer indices can shift between events, so the stored id is looked up each time.
          val pointer = event.findPointerIndex(editorPointer)
          val control = editorControl
          if (pointer >= 0 && control != null) {
            val x = event.getX(pointer)
            val y = event.getY(pointer)
            if (editorMode == EditorMode.MOVE) {
              control.translationXPx += x - editorLastX
              control.translationYPx += y - editorLastY
            } else {
              // Moving right or up grows the control; for example, 120 px right and 120 px up give
              // (120 + 120) / 240 = 1, adding 1.0 to the scale before it is held to 0.4..3.
              val delta = ((x - editorLastX) - (y - editorLastY)) / 240f
              control.scale = (control.scale + delta).coerceIn(0.4f, 3.0f)
            }
            editorLastX = x
            editorLastY = y
            invalidate()
          }
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
          editorPointer = -1
          performClick()
        }
      }
      return true
    }

    private fun applyRightStickGesture(pointerId: Int, x: Float, y: Float, pressed: Boolean) {
      val origin = rightPointers.get(pointerId) ?: return
      if (!pressed) {
        setRightStickValues(0f, 0f)
        return
      }
      val xScale = readFloat(KEY_POINTER_X_SCALE, 8f).coerceIn(0.25f, 50f)
      val yScale = readFloat(KEY_POINTER_Y_SCALE, 8f).coerceIn(0.25f, 50f)
      // Deflection is travel as a fraction of the view size times the user scale; on a 2000 px
      // wide view with scale 8, a 125 px move gives 0.5, and 250 px or more gives 1.
      val dx = ((x - origin.x) / width.coerceAtLeast(1) * xScale).coerceIn(-1f, 1f)
      val dy = ((y - origin.y) / height.coerceAtLeast(1) * yScale).coerceIn(-1f, 1f)
      setRightStickValues(dx, dy)
    }

    private fun setRightStickValues(dx: Float, dy: Float) {
      val port = readPs2TouchPort(context)
      // Each axis is split into two non-negative halves: negative X, positive X, negative Y,
      // positive Y, matched by position with rightBindIndices; for example dx = -0.5 gives 0.5, 0,
      // 0, 0.
      val values = floatArrayOf((-dx).coerceAtLeast(0f), dx.coerceAtLeast(0f), (-dy).coerceAtLeast(0f), dy.coerceAtLeast(0f))
      rightBindIndices.forEachIndexed { index, bind -> if (bind >= 0) NativeLibrary.setPadValue(port, bind, values[index]) }
    }

    private fun applyPointer(control: Control, rawX: Float, rawY: Float, pressed: Boolean) {
      // Read before setPressed changes control.pressed, so buttons fire only on a real change
      // while sticks and d-pads update on every call.
      val changed = control.pressed != pressed
      setPressed(control, pressed)
      val port = readPs2TouchPort(context)
      when (control.spec.kind) {
        Ps2TouchControlKind.BUTTON -> if (changed) applyButton(control, port, pressed)
        Ps2TouchControlKind.AXIS -> applyAxis(control, port, rawX, rawY, pressed)
        Ps2TouchControlKind.DPAD -> applyDpad(control, port, rawX, rawY, pressed)
      }
      invalidate()
    }

    /**
     * The four named controls run their action on press only; any other button sends 1 or 0 to its
     * first bind index, and nothing if that index is -1.
     */
    private fun applyButton(control: Control, port: Int, pressed: Boolean) {
      when (control.spec.configName) {
        "OpenPauseMenu" -> if (pressed) callbacks.openPauseMenu()
        "AnalogToggle" -> if (pressed) callbacks.toggleDigitalAnalogLayout()
        "QuickSave" -> if (pressed) NativeLibrary.saveStateSlot(0)
        "QuickLoad" -> if (pressed) NativeLibrary.loadStateSlot(0)
        else -> control.bindIndices.firstOrNull()?.takeIf { it >= 0 }?.let {
          NativeLibrary.setPadValue(port, it, if (pressed) 1f else 0f)
        }
      }
    }

    private fun applyDpad(control: Control, port: Int, rawX: Float, rawY: Float, pressed: Boolean) {
      val halfW = halfWidth(control)
      val halfH = halfHeight(control)
      // Position relative to the d-pad centre in half sizes, held to ±1.5.
      val nx = if (halfW > 0f) ((rawX - centerX(control)) / halfW).coerceIn(-1.5f, 1.5f) else 0f
      val ny = if (halfH > 0f) ((rawY - centerY(control)) / halfH).coerceIn(-1.5f, 1.5f) else 0f
      // Arms pass the threshold independently, so diagonals press two at once; for example nx =
      // 0.5 and ny = -0.5 press up and right. A release clears all four.
      val nextState = booleanArrayOf(
          pressed && ny < -DPAD_THRESHOLD,
          pressed && ny > DPAD_THRESHOLD,
          pressed && nx < -DPAD_THRESHOLD,
          pressed && nx > DPAD_THRESHOLD)
      nextState.forEachIndexed { index, active ->
        if (control.dpadPressed[index] != active) {
          control.dpadPressed[index] = active
          control.bindIndices.getOrNull(index)?.takeIf { it >= 0 }?.let {
            NativeLibrary.setPadValue(port, it, if (active) 1f else 0f)
          }
        }
      }
    }

    private fun applyAxis(control: Control, port: Int, rawX: Float, rawY: Float, pressed: Boolean) {
      // Same travel radius as drawAxis, 45% of the half width, so a full deflection puts the drawn
      // thumb at its edge.
      val radius = halfWidth(control) - halfWidth(control) * THUMB_RATIO
      val x = if (pressed && radius > 0f) ((rawX - centerX(control)) / radius).coerceIn(-1f, 1f) else 0f
      val y = if (pressed && radius > 0f) ((rawY - centerY(control)) / radius).coerceIn(-1f, 1f) else 0f
      control.thumbX = x
      control.thumbY = y
      val values = floatArrayOf((-x).coerceAtLeast(0f), x.coerceAtLeast(0f), (-y).coerceAtLeast(0f), y.coerceAtLeast(0f))
      // Binds map by position to negative X, positive X, negative Y, positive Y; extra binds get 0
      // and -1 entries are skipped.
      control.bindIndices.forEachIndexed { index, bind -> if (bind >= 0) NativeLibrary.setPadValue(port, bind, values.getOrElse(index) { 0f }) }
    }

    private fun setPressed(control: Control, pressed: Boolean) {
      if (control.pressed == pressed) return
      control.pressed = pressed
      control.animator?.cancel()
      // The animation starts from the current progress, so a release partway through, for example
      // at 0.4, eases back from 0.4 to 0 instead of jumping.
      control.animator = ValueAnimator.ofFloat(control.pressProgress, if (pressed) 1f else 0f).apply {
        duration = PRESS_ANIMATION_MS
        interpolator = pressInterpolator
        addUpdateListener {
          control.pressProgress = it.animatedValue as Float
          invalidate()
        }
        start()
      }
    }
  }

  companion object {
    private const val PRESSED_TINT = 0xFF55DCFF.toInt()
    /**
     * Fraction of a stick's half width taken by the thumb; the rest is its travel.
     */
    private const val THUMB_RATIO = 0.55f
    private const val DPAD_ARM_RATIO = 0.34f
    /**
     * D-pad arm activation point, as a fraction of the control's half size.
     */
    private const val DPAD_THRESHOLD = 0.28f
    /**
     * Hit boxes are this many times the drawn half sizes.
     */
    private const val TOUCH_SLOP_RATIO = 1.25f
    /**
     * Extra scale added at full press.
     */
    private const val PRESS_GROW = 0.06f
    private const val PRESS_ANIMATION_MS = 100L
    private const val KEY_OPACITY = "TouchscreenController/Opacity"
    private const val KEY_VIEW = "TouchscreenController/View"
    private const val KEY_PORT = "TouchscreenController/PortIndex"
    private const val KEY_BIND_RIGHT_STICK = "TouchscreenController/BindToRightStick"
    private const val KEY_AUTO_HIDE = "TouchscreenController/AutoHide"
    private const val KEY_AUTO_HIDE_TIME = "TouchscreenController/AutoHideTime"
    private const val KEY_HAPTIC = "TouchscreenController/HapticFeedback"
    private const val KEY_GLIDING = "TouchscreenController/TouchGliding"
    private const val KEY_ENABLE_VIBRATION = "TouchscreenController/EnableVibration"
    private const val KEY_POINTER_X_SCALE = "Pad/PointerXScale"
    private const val KEY_POINTER_Y_SCALE = "Pad/PointerYScale"
  }
}
