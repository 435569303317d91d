package store

import androidx.lifecycle.ViewModel

/** MainActivity's activity-scoped store view model; nothing reads members of it yet. */
class StoreViewModel : ViewModel()
