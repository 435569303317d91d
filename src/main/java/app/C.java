package app;

/**
 * Drawable resource ids the multiplayer premium sheet draws: one icon per console chip, and the
 * premium icon of its heading. Each field reads its id from R, as app.query2.ResourceIds does.
 */
public abstract class C {
    public static int general_actions = com.mellemex.uturn.app.R.drawable.general_actions;
    public static int login_errors = com.mellemex.uturn.app.R.drawable.login_errors;
    public static int quick_log_descriptions = com.mellemex.uturn.app.R.drawable.quick_log_descriptions;
    public static int home_content_actions = com.mellemex.uturn.app.R.drawable.home_content_actions;
    public static int settings_actions = com.mellemex.uturn.app.R.drawable.settings_actions;
    public static int verification_hints = com.mellemex.uturn.app.R.drawable.verification_hints;
    public static int recommendation_errors = com.mellemex.uturn.app.R.drawable.recommendation_errors;
    public static int profile_requests = com.mellemex.uturn.app.R.drawable.profile_requests;
    public static int premium = com.mellemex.uturn.app.R.drawable.premium;
}
