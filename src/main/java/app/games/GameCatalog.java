/*
 * Singleton catalog exposing a version constant and a fixed two-entry list of custom consoles.
 * Each console is built with an id, an escaped Unicode name, an English name, an icon, a true
 * flag, null and a route.
 */
package app.games;

import kotlin.collections.CollectionsKt;

import app.ids.DrawableIds;

import com.mellemex.uturn.app.mobile.feature.main.MainRoute;

import java.util.List;

public final class GameCatalog {
    public static final int catalogVersion = 8;
    public static final GameCatalog INSTANCE = new GameCatalog();
    /**
     * The second entry takes its route from MainRoute.PICO rather than repeating its id as the
     * first entry does.
     */
    public static final List<CustomConsole> games = CollectionsKt.listOf(new CustomConsole[]{new CustomConsole("j2me", "\u0628\u0627\u0632\u06cc\u200c\u0647\u0627\u06cc \u062c\u0627\u0648\u0627", "Java Games", DrawableIds.javaGamesIcon, true, null, "j2me"), new CustomConsole("pico8", "\u06a9\u0646\u0633\u0648\u0644 \u0641\u0627\u0646\u062a\u0632\u06cc \u067e\u06cc\u06a9\u0648", "Pico Fantasy Console", DrawableIds.picoConsoleIcon, true, null, MainRoute.PICO.INSTANCE.getRoute())});

    public final List<CustomConsole> getGames() {
        return games;
    }
}
