/*
 * Holds an optional action that runs with this node as receiver.
 */
package radial

import input.InputEvent

abstract class ActionNode {
    open var action: (ActionNode.() -> Unit)? = null
    fun fire() { action?.invoke(this) }
    abstract fun onEvent(event: InputEvent)
}
