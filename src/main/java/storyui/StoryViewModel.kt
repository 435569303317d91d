package storyui

import androidx.lifecycle.ViewModel

/**
 * The story screen's view model, held by MainActivity. Stories themselves live in StoryManager, which
 * the boot flow fills and the story screen reads, so this one holds no state of its own.
 */
class StoryViewModel : ViewModel()
