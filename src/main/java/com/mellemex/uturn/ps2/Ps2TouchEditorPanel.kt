package com.mellemex.uturn.ps2

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import com.mellemex.uturn.ps2.touch.Ps2TouchViewType

/**
 * Side panel of the PS2 touch layout editor: picks the layout and the move/resize tool, shows or
 * hides controls, sets opacity and the touch options, and hands them back on save.
 */
class Ps2TouchEditorPanel(
  context: Context,
  private val controller: Ps2TouchControllerLayer,
  private val onSave: (Int, Ps2TouchControllerLayer.EditorOptions) -> Unit,
  private val onCancel: () -> Unit,
) : ScrollView(context) {
  private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
  private val controlList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
  private var opacity = (controller.alpha * 100).toInt().coerceIn(0, 100)
  private val initialOptions = controller.editorOptions()
  private val bindToRightStick = option("Right stick", initialOptions.bindToRightStick)
  private val touchGliding = option("Touch gliding", initialOptions.touchGliding)
  private val hapticFeedback = option("Haptic feedback", initialOptions.hapticFeedback)
  private val controllerVibration = option("Controller vibration", initialOptions.emulateControllerVibration)

  init {
    setBackgroundColor(Color.argb(220, 16, 16, 24))
    layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END)
    addView(content)
    Ps2TouchViewType.entries.filter { it != Ps2TouchViewType.NONE }.forEach { type ->
      content.addView(button(type.titleFa) {
        controller.setEditorViewType(type)
        refreshControls()
      })
    }
    content.addView(button("Move") { controller.setEditorMode(Ps2TouchControllerLayer.EditorMode.MOVE) })
    content.addView(button("Resize") { controller.setEditorMode(Ps2TouchControllerLayer.EditorMode.RESIZE) })
    content.addView(controlList)
    content.addView(label("Opacity"))
    content.addView(SeekBar(context).apply {
      max = 100
      progress = opacity
      setOnSeekBarChangeListener(SimpleSeekBarListener { value ->
        opacity = value
        controller.setEditorOpacity(value)
      })
    })
    listOf(bindToRightStick, touchGliding, hapticFeedback, controllerVibration).forEach(content::addView)
    content.addView(button("Reset") {
      controller.resetEditorLayout()
      refreshControls()
    })
    content.addView(button("Save") { onSave(opacity, currentOptions()) })
    content.addView(button("Cancel") { onCancel() })
    refreshControls()
  }

  /** Back closes the editor without saving; the panel keeps no nested page to go back from. */
  fun handleBack(): Boolean = false

  private fun currentOptions() = Ps2TouchControllerLayer.EditorOptions(
    bindToRightStick = bindToRightStick.isChecked,
    touchGliding = touchGliding.isChecked,
    hapticFeedback = hapticFeedback.isChecked,
    emulateControllerVibration = controllerVibration.isChecked,
  )

  private fun refreshControls() {
    controlList.removeAllViews()
    controller.editorControls().forEach { control ->
      controlList.addView(option(control.title, control.visible).apply {
        setOnCheckedChangeListener { _, checked -> controller.setEditorControlVisible(control.configName, checked) }
      })
    }
  }

  private fun label(text: String) = TextView(context).apply {
    this.text = text
    setTextColor(Color.WHITE)
  }

  private fun option(text: String, checked: Boolean) = CheckBox(context).apply {
    this.text = text
    isChecked = checked
    setTextColor(Color.WHITE)
  }

  private fun button(text: String, onClick: () -> Unit) = Button(context).apply {
    this.text = text
    setOnClickListener { onClick() }
  }
}
