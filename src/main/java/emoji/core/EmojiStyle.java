/*
 * Holder of colour, typeface and flag settings. Its defaults apply to both the light and the dark
 * style that EmojiManager.init creates when none is set. Colours are packed ARGB ints, so opaque
 * colours are negative because the alpha byte fills the sign bit; iconColor's -1 is 0xFFFFFFFF.
 * Every field is public and can be written directly.
 */
package emoji.core;

import android.graphics.Typeface;

public class EmojiStyle {
    /**
     * Accessors cover only some fields. typeface, hintColor, subtitleColor, shadowEnabled and
     * uppercaseEnabled have getters only. fullscreen, barBackgroundColor, selectedIconColor,
     * showDivider and showFooter have setters only. errorColor, linkColor and borderColor have
     * neither.
     */
    public int primaryColor = -6641745;
    public int accentColor = -1314830;
    public int textColor = -11906216;
    public int secondaryColor = -15888004;
    public int dividerColor = -3355444;
    public boolean shadowEnabled = true;
    public int hintColor = -3355444;
    public int iconColor = -1;
    public int borderColor = -1841176;
    public int linkColor = -10262680;
    public int errorColor = -15888004;
    public boolean rippleEnabled = true;
    /**
     * Several defaults repeat: backgroundColor, accentColor and barBackgroundColor start equal, as
     * do secondaryColor and errorColor, dividerColor and hintColor, and primaryColor and
     * selectedIconColor. Each is stored separately, so setting one leaves the others at their
     * default.
     */
    public int backgroundColor = -1314830;
    public int subtitleColor = -12303292;
    /**
     * Typeface.DEFAULT_BOLD is a shared platform typeface. With no setter, a different one is set
     * by assigning the field.
     */
    public Typeface typeface = Typeface.DEFAULT_BOLD;
    public boolean uppercaseEnabled = false;
    public boolean fullscreen = true;

    public int getAccentColor() {
        return this.accentColor;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public int getPrimaryColor() {
        return this.primaryColor;
    }

    public int getDividerColor() {
        return this.dividerColor;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getSecondaryColor() {
        return this.secondaryColor;
    }

    public int getSubtitleColor() {
        return this.subtitleColor;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public int getHintColor() {
        return this.hintColor;
    }

    public int getIconColor() {
        return this.iconColor;
    }

    public boolean isUppercaseEnabled() {
        return this.uppercaseEnabled;
    }

    public boolean isRippleEnabled() {
        return this.rippleEnabled;
    }

    public boolean isShadowEnabled() {
        return this.shadowEnabled;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setRippleEnabled(boolean rippleEnabled) {
        this.rippleEnabled = rippleEnabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Drawn on the emoji bar, behind the category icons. */
    public int barBackgroundColor = -1314830;
    /** Tint of the selected category's icon. */
    public int selectedIconColor = -6641745;
    public boolean showDivider = true;
    public boolean showFooter = true;

    public void setBarBackgroundColor(int barBackgroundColor) {
        this.barBackgroundColor = barBackgroundColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public void setSelectedIconColor(int selectedIconColor) {
        this.selectedIconColor = selectedIconColor;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }
}
