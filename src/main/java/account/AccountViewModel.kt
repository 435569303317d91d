package account

import androidx.lifecycle.ViewModel

/** MainActivity's activity-scoped account view model; nothing reads members of it yet. */
class AccountViewModel : ViewModel()
