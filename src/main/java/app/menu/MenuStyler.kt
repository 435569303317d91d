/*
 * Gives menu screens a shared look by styling a ListView, its rows and a Toolbar in place. Every
 * size goes through dp, and the same rounded background from createBackground is used under each
 * row's ripple and behind the toolbar. The two fonts load from resources only when first read, and
 * then each instance reuses them.
 */
package app.menu

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.res.ResourcesCompat

import app.palette.AppColors
import com.mellemex.uturn.app.R

class MenuStyler(private val context: Context) {
    /**
     * getFont can return null, so both typeface properties are nullable.
     */
    private val secondaryTypefaceLazy = lazy {
        ResourcesCompat.getFont(context, R.font.title)
    }
    private val primaryTypefaceLazy = lazy {
        ResourcesCompat.getFont(context, R.font.body)
    }

    // Converts dp to pixels, rounded to the nearest whole pixel.
    fun dp(value: Int) = (value * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * An active background overlays darkText at 12% alpha on the blue fill and swaps the 1dp green
     * border for darkText.
     */
    fun createBackground(active: Boolean) =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // At density 2.75, dp(16) is 16*2.75+0.5 = 44.5, truncated to 44 pixels.
            cornerRadius = dp(16).toFloat()
            setColor((if (active) AppColors.darkText.copy(alpha = 0.12f).compositeOver(AppColors.primaryBlue) else AppColors.primaryBlue).toArgb())
            setStroke(dp(1), (if (active) AppColors.darkText else AppColors.secondaryGreen).toArgb())
        }

    fun styleList(list: ListView) {
        list.setBackgroundColor(Color.BLACK)
        list.setPadding(dp(16), dp(12), dp(16), dp(20))
        // With clipToPadding off, rows can scroll through the padding instead of being cut off at
        // its edge.
        list.clipToPadding = false
        // The transparent divider with a 10dp height leaves gaps between the rounded rows.
        list.divider = ColorDrawable(Color.TRANSPARENT)
        list.dividerHeight = dp(10)

        // This overlay has a stroke but no fill, so it outlines the row and lets the row's own
        // colours show through.
        val focusOverlay = GradientDrawable().apply {
            cornerRadius = dp(16).toFloat()
            setColor(Color.TRANSPARENT)
            setStroke(dp(2), AppColors.darkText.toArgb())
        }
        // A StateListDrawable uses the first state that matches, so the empty catch-all state must
        // come last.
        list.selector = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), focusOverlay)
            addState(intArrayOf(android.R.attr.state_focused), focusOverlay)
            addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
        }
        // Drawing the selector on top keeps the outline above the row backgrounds.
        list.setDrawSelectorOnTop(true)
        list.isVerticalScrollBarEnabled = false
    }

    val secondaryTypeface: Typeface? by secondaryTypefaceLazy
    val primaryTypeface: Typeface? by primaryTypefaceLazy

    fun styleRow(row: TextView, active: Boolean) {
        row.typeface = primaryTypeface
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
        row.setTextColor(AppColors.white.toArgb())
        row.minHeight = dp(64)
        row.setPaddingRelative(dp(20), dp(14), dp(20), dp(14))
        row.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        row.textDirection = View.TEXT_DIRECTION_FIRST_STRONG
        row.isSingleLine = false
        // An unlimited line count with no ellipsizing makes long labels wrap instead of being
        // truncated.
        row.maxLines = Int.MAX_VALUE
        row.ellipsize = null

        // With a null mask, the ripple is masked against the rounded background layer.
        row.background = RippleDrawable(
            ColorStateList.valueOf(AppColors.darkText.copy(alpha = 0.16f).toArgb()),
            createBackground(active),
            null
        )

        // Check marks are darkText when checked and mutedText otherwise; other TextView rows skip
        // this.
        if (row is CheckedTextView) {
            row.checkMarkTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ),
                intArrayOf(
                    AppColors.darkText.toArgb(),
                    AppColors.mutedText.toArgb()
                )
            )
        }
    }

    fun styleToolbar(toolbar: Toolbar) {
        toolbar.background = createBackground(false)
        toolbar.setTitleTextColor(AppColors.errorRed.toArgb())
        toolbar.setContentInsetsRelative(dp(20), dp(20))
        (toolbar.layoutParams as? LinearLayout.LayoutParams)?.let {
            it.setMargins(dp(16), dp(12), dp(16), 0)
            toolbar.layoutParams = it
        }
        // Only direct TextView children, such as the title view, get the secondary font at 22sp.
        for (position in 0 until toolbar.childCount) {
            (toolbar.getChildAt(position) as? TextView)?.let {
                it.typeface = secondaryTypeface
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            }
        }
    }
}
