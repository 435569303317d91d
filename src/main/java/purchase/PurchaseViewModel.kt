package purchase

import androidx.lifecycle.ViewModel

/** MainActivity's activity-scoped purchase view model; nothing reads members of it yet. */
class PurchaseViewModel : ViewModel()
