/*
 * Serializable pair holding a bound key code and an optional axis code.
 */
package com.mellemex.uturn.app.shared.input

import kotlinx.serialization.Serializable

@Serializable
data class BindingDetails(
    val keyCode: Int,
    val axisKeyCode: Int? = null
)
