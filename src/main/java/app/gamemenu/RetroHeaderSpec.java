/*
 * Immutable pair of flags saying whether a header shows a back button and a resume button,
 * compared and hashed by value.
 */
package app.gamemenu;

public final class RetroHeaderSpec {
    public final boolean showBackButton;
    public final boolean showResumeButton;

    public RetroHeaderSpec(boolean showBackButton, boolean showResumeButton) {
        this.showBackButton = showBackButton;
        this.showResumeButton = showResumeButton;
    }

    public final boolean getShowBackButton() {
        return this.showBackButton;
    }

    public final boolean getShowResumeButton() {
        return this.showResumeButton;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RetroHeaderSpec)) {
            return false;
        }
        RetroHeaderSpec that = (RetroHeaderSpec) other;
        if (this.showBackButton != that.showBackButton) {
            return false;
        }
        return this.showResumeButton == that.showResumeButton;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode is 1231 for true and 1237 for false, so (true, false) hashes to 1231 *
        // 31 + 1237 = 39398.
        return ((Boolean.hashCode(this.showBackButton)) * 31) + (Boolean.hashCode(this.showResumeButton));
    }

    @Override
    public String toString() {
        return "RetroHeaderSpec(showBackButton=" + this.showBackButton + ", showResumeButton=" + this.showResumeButton + ")";
    }
}
