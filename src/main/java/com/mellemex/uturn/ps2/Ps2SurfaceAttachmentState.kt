/*
 * Decides when a surface needs attaching. After onCreated, needsAttach stays false until
 * onChanged. After that it is true while nothing is attached or the size differs from the last
 * markAttached. onCreated and onDestroyed both reset the flag and the recorded size.
 */
package com.mellemex.uturn.ps2

/**
 * Tracks surface callbacks and attachments.
 *
 * A surface may only be attached after a changed callback has followed its creation.
 */
class Ps2SurfaceAttachmentState {
    var attached = false
        private set

    private var attachedWidth = 0
    private var attachedHeight = 0

    var changedSinceCreate = false
        private set

    fun onCreated() {
        changedSinceCreate = false
        clearAttachment()
    }

    fun onChanged() {
        changedSinceCreate = true
    }

    fun onDestroyed() {
        changedSinceCreate = false
        clearAttachment()
    }

    fun needsAttach(
        width: Int,
        height: Int,
    ): Boolean = changedSinceCreate && (!attached || attachedWidth != width || attachedHeight != height)

    fun markAttached(
        width: Int,
        height: Int,
    ) {
        // Throws IllegalStateException if no onChanged has followed the latest create or destroy.
        check(changedSinceCreate) { "Surface cannot attach before surfaceChanged" }
        attached = true
        attachedWidth = width
        attachedHeight = height
    }

    private fun clearAttachment() {
        attached = false
        attachedWidth = 0
        attachedHeight = 0
    }
}
