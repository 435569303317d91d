package gamemode

import androidx.lifecycle.ViewModel

/** MainActivity's activity-scoped game-mode view model; nothing reads members of it yet. */
class GameModeViewModel : ViewModel()
