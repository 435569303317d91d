package controls

import androidx.lifecycle.ViewModel

/** MainActivity's activity-scoped controls view model; nothing reads members of it yet. */
class ControlsViewModel : ViewModel()
