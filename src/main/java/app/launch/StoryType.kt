package app.launch

/** The kinds of story the story player shows; [value] is the story's type as the backend sends it. */
enum class StoryType(val value: String) {
    STORY_IMAGE("story_image"),
    STORY_VIDEO("story_video"),
    STORY_ROM("story_rom"),
}
