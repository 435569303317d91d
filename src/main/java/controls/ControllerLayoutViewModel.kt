package controls

import androidx.lifecycle.ViewModel

/** MainActivity's activity-scoped controller-layout view model; nothing reads members of it yet. */
class ControllerLayoutViewModel : ViewModel()
