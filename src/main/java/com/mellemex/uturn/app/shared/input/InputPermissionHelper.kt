package com.mellemex.uturn.app.shared.input

import javax.inject.Inject

/** Injected into MainActivity; nothing calls members of it yet. */
class InputPermissionHelper @Inject constructor()
