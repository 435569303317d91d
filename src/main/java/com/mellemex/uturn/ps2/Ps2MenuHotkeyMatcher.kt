/*
 * Matches pause-menu hotkey bindings against one device's keys. A binding is a set of
 * "descriptor/ButtonN" parts joined by '&'. isPressed needs every part of some binding to be held,
 * while usesButton asks whether a key code appears in any binding.
 */
package com.mellemex.uturn.ps2

object Ps2MenuHotkeyMatcher {
    fun isPressed(bindings: Set<String>, descriptor: String, pressedKeys: Set<Int>): Boolean {
        if (descriptor.isBlank() || pressedKeys.isEmpty()) return false
        // For descriptor d and held keys {96,97}, this builds {"d/Button96","d/Button97"}, which
        // matches the binding "d/Button96 & d/Button97".
        val pressedBindings = pressedKeys.mapTo(linkedSetOf()) { keyCode -> "$descriptor/Button$keyCode" }
        return bindings.any { binding ->
            val chord = splitChord(binding)
            chord.isNotEmpty() && pressedBindings.containsAll(chord)
        }
    }

    fun usesButton(bindings: Set<String>, descriptor: String, keyCode: Int): Boolean {
        if (descriptor.isBlank()) return false
        val target = "$descriptor/Button$keyCode"
        return bindings.any { binding -> target in splitChord(binding) }
    }

    /**
     * Parts are trimmed and empty ones are dropped, so a blank binding yields an empty set, which
     * never matches.
     */
    private fun splitChord(binding: String): Set<String> =
        binding.split('&')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toSet()
}
