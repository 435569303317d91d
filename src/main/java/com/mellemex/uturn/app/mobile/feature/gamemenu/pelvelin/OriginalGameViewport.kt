/*
 * Saves a view's layout size, margins and `RelativeLayout` parent-alignment rules so they can be
 * written back later. `fromLayoutParams` reads any `LayoutParams`, using 0 for margins or rules
 * the params type lacks. `applyTo` writes the values back, touching rules only when the target is
 * a `RelativeLayout.LayoutParams`.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin

import android.view.ViewGroup
import android.widget.RelativeLayout

data class OriginalGameViewport(
    val width: Int,
    val height: Int,
    val leftMargin: Int,
    val topMargin: Int,
    val rightMargin: Int,
    val bottomMargin: Int,
    val relativeRules: Map<Int, Int>
) {

    fun applyTo(params: ViewGroup.MarginLayoutParams) {
        params.width = width
        params.height = height
        params.leftMargin = leftMargin
        params.topMargin = topMargin
        params.rightMargin = rightMargin
        params.bottomMargin = bottomMargin
        (params as? RelativeLayout.LayoutParams)?.let { relative ->
            for (rule in ALIGN_RULES) {
                // Removing first means a rule saved as 0 ends up cleared, not left over from a
                // later change. For example, `ALIGN_PARENT_BOTTOM` saved as `RelativeLayout.TRUE`
                // (-1) is re-added with -1, while a saved 0 stays removed.
                relative.removeRule(rule)
                relativeRules[rule]?.takeIf { it != 0 }?.let { anchor ->
                    relative.addRule(rule, anchor)
                }
            }
        }
    }

    companion object {
        // Parent-alignment rules captured from and restored to the layout params
        private val ALIGN_RULES = intArrayOf(
            RelativeLayout.ALIGN_PARENT_START,
            RelativeLayout.ALIGN_PARENT_END,
            RelativeLayout.ALIGN_PARENT_LEFT,
            RelativeLayout.ALIGN_PARENT_TOP,
            RelativeLayout.ALIGN_PARENT_RIGHT,
            RelativeLayout.ALIGN_PARENT_BOTTOM
        )

        /**
         * Width and height are copied as they are, including negative `MATCH_PARENT` or
         * `WRAP_CONTENT` values. The rule map always holds all six alignment keys.
         */
        fun fromLayoutParams(params: ViewGroup.LayoutParams): OriginalGameViewport {
            val marginParams = params as? ViewGroup.MarginLayoutParams
            val relativeParams = params as? RelativeLayout.LayoutParams
            return OriginalGameViewport(
                width = params.width,
                height = params.height,
                leftMargin = marginParams?.leftMargin ?: 0,
                topMargin = marginParams?.topMargin ?: 0,
                rightMargin = marginParams?.rightMargin ?: 0,
                bottomMargin = marginParams?.bottomMargin ?: 0,
                relativeRules = ALIGN_RULES.associateWith { rule ->
                    relativeParams?.getRule(rule) ?: 0
                }
            )
        }
    }
}
