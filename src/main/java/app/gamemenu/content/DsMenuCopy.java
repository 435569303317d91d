/*
 * Supplies the text of an in-game menu to Compose code through getters. Each method is called from
 * inside a composition with the caller's Composer. It looks up one string resource by its id in
 * ResourceIds and returns it, except for three methods that return fixed-order lists of option
 * labels. Nothing is cached and the class holds no state beyond its singleton, so every call reads
 * the resources again through stringResource, which follows the current configuration such as the
 * locale. Each getter wraps its lookup in a composition trace section that opens and closes only
 * while tracing is in progress.
 */
package app.gamemenu.content;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.collections.CollectionsKt;

import java.util.List;

import app.query2.ResourceIds;

/**
 * Menu strings for the DS game menu -- section titles, item labels, help text,
 * option lists and dialog texts -- resolved from string resources.
 */
public final class DsMenuCopy {

    /**
     * Shared singleton through which callers reach the getters. The class declares no other
     * fields, so one instance can serve every composition and every thread that composes.
     */
    public static final DsMenuCopy INSTANCE = new DsMenuCopy();

    // --- Section headers ---
    public final String getSystemTitle(Composer composer, int changed) {
        // Tracing is checked first, so when no composition trace is being recorded, the trace call
        // and its label string cost nothing.
        if (ComposerKt.isTraceInProgress()) {
            // The first argument is this getter's group key. changed passes on the caller's change
            // bits, and -1 fills the second change-bit slot, which this getter does not use.
            ComposerKt.traceEventStart(603208588, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SYSTEM_TITLE> (DsMenuCopy.kt:8)");
        }

        // stringResource needs the composer because it reads the current resources from the
        // composition. The trailing 0 passes no change information of its own, since the caller's
        // changed bits are not forwarded to the lookup.
        String text = StringResources_androidKt.stringResource(ResourceIds.systemTitle, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            // Mirrors the opening check, so a section is closed only when tracing is reported
            // active at this point.
            ComposerKt.traceEventEnd();
        }

        // The text is returned exactly as looked up, with no format arguments applied. Any
        // placeholder inside the resource therefore reaches the caller unchanged.
        return text;
    }

    public final String getSectionGame(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            // This key differs from getSystemTitle's. Every getter in the class passes a different
            // key, so trace sections from two getters never share an identifier.
            ComposerKt.traceEventStart(-2139536236, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SECTION_GAME> (DsMenuCopy.kt:10)");
        }

        // Resolves ResourceIds.sectionGame, one of four section headers fetched the same way,
        // together with sectionVideo, sectionAudio and sectionSystem.
        String text = StringResources_androidKt.stringResource(ResourceIds.sectionGame, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getSectionVideo(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1041250464, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SECTION_VIDEO> (DsMenuCopy.kt:11)");
        }

        // Because nothing is kept between calls, a locale change appears the next time this getter
        // runs during a recomposition.
        String text = StringResources_androidKt.stringResource(ResourceIds.sectionVideo, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getSectionAudio(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1531309056, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SECTION_AUDIO> (DsMenuCopy.kt:12)");
        }

        // The composer passed here must be the one currently composing, since stringResource reads
        // its resources from it; the changed bits play no part in the result.
        String text = StringResources_androidKt.stringResource(ResourceIds.sectionAudio, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getSectionSystem(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1588557170, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SECTION_SYSTEM> (DsMenuCopy.kt:13)");
        }

        // ResourceIds.sectionSystem is a separate resource from the ResourceIds.systemTitle read
        // by getSystemTitle, so the two texts can differ even though both refer to the system.
        String text = StringResources_androidKt.stringResource(ResourceIds.sectionSystem, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    // --- Game ---
    public final String getResume(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-92730346, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-RESUME> (DsMenuCopy.kt:15)");
        }

        // A plain label with no matching help getter, unlike saveState or loadState, which each
        // come paired with a help text.
        String text = StringResources_androidKt.stringResource(ResourceIds.resume, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getSaveState(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-789449830, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SAVE_STATE> (DsMenuCopy.kt:16)");
        }

        // Label and help come from two ids, saveState here and saveStateHelp in getSaveStateHelp.
        // A row that shows both therefore needs two calls and two lookups.
        String text = StringResources_androidKt.stringResource(ResourceIds.saveState, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getSaveStateHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1970983584, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SAVE_STATE_HELP> (DsMenuCopy.kt:17)");
        }

        // Returns the long help text for the save-state entry as one string. Any line breaks or
        // formatting belong to the resource, not to this code.
        String text = StringResources_androidKt.stringResource(ResourceIds.saveStateHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getLoadState(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1398332140, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-LOAD_STATE> (DsMenuCopy.kt:18)");
        }

        // Label half of the load-state pair; its help text is read from ResourceIds.loadStateHelp
        // by getLoadStateHelp.
        String text = StringResources_androidKt.stringResource(ResourceIds.loadState, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getLoadStateHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2081568128, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-LOAD_STATE_HELP> (DsMenuCopy.kt:19)");
        }

        // Same lookup shape as getSaveStateHelp, but with its own id and trace key, so the two
        // help texts can be changed independently in resources.
        String text = StringResources_androidKt.stringResource(ResourceIds.loadStateHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getCheats(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(646548284, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-CHEATS> (DsMenuCopy.kt:20)");
        }

        // Resolves the cheats entry label. cheatsMaster, cheatsMasterOn and cheatsMasterOff near
        // the end of the class are separate ids read by their own getters.
        String text = StringResources_androidKt.stringResource(ResourceIds.cheats, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getCheatsHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1849753216, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-CHEATS_HELP> (DsMenuCopy.kt:21)");
        }

        // The cheats help text is a single resource. Nothing here switches it by state, so the
        // same text is returned whether cheats are on or off.
        String text = StringResources_androidKt.stringResource(ResourceIds.cheatsHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getScreenLayout(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1974294560, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SCREEN_LAYOUT> (DsMenuCopy.kt:22)");
        }

        // Label for the screen layout entry. Unlike frameskip mode, no option list getter for
        // layouts exists in this class.
        String text = StringResources_androidKt.stringResource(ResourceIds.screenLayout, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getScreenLayoutHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1353419266, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SCREEN_LAYOUT_HELP> (DsMenuCopy.kt:23)");
        }

        // Help text paired with getScreenLayout through ResourceIds.screenLayoutHelp.
        String text = StringResources_androidKt.stringResource(ResourceIds.screenLayoutHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getTouchControls(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1120251880, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-TOUCH_CONTROLS> (DsMenuCopy.kt:24)");
        }

        // A label with no help counterpart in this class. Callers that show help text for every
        // row must handle this entry on their own.
        String text = StringResources_androidKt.stringResource(ResourceIds.touchControls, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getRestart(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1313961120, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-RESTART> (DsMenuCopy.kt:25)");
        }

        // The restart entry label. The texts of its confirmation dialog come from the separate
        // restartConfirm ids further down.
        String text = StringResources_androidKt.stringResource(ResourceIds.restart, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getRestartHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-170116578, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-RESTART_HELP> (DsMenuCopy.kt:26)");
        }

        // Help for the restart entry. It is distinct from getRestartConfirmMessage, which reads
        // ResourceIds.restartConfirmMessage for the dialog body.
        String text = StringResources_androidKt.stringResource(ResourceIds.restartHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getQuit(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-659686630, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-QUIT> (DsMenuCopy.kt:27)");
        }

        // The quit label. Like restart, it has its own confirmation texts, read by
        // getQuitConfirmTitle, getQuitConfirmMessage and getQuitConfirm.
        String text = StringResources_androidKt.stringResource(ResourceIds.quit, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getQuickSave(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1030651546, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-QUICK_SAVE> (DsMenuCopy.kt:28)");
        }

        // Quick save and quick load are two ids with no help getters. Each call returns only the
        // label.
        String text = StringResources_androidKt.stringResource(ResourceIds.quickSave, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getQuickLoad(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1281242260, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-QUICK_LOAD> (DsMenuCopy.kt:29)");
        }

        // Looked up independently of getQuickSave, so the two labels can be translated separately.
        String text = StringResources_androidKt.stringResource(ResourceIds.quickLoad, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getAutoLoad(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-218103872, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-AUTO_LOAD> (DsMenuCopy.kt:30)");
        }

        // Resolves ResourceIds.autoLoad. Like every getter here, it takes no arguments beyond
        // composer and changed, so the text cannot vary with game state.
        String text = StringResources_androidKt.stringResource(ResourceIds.autoLoad, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getNoSaveYet(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2012106496, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-NO_SAVE_YET> (DsMenuCopy.kt:31)");
        }

        // Returns one fixed string. Any choice between this and getSavedState or getEmptySlot
        // depends on the caller, because this class holds no save information.
        String text = StringResources_androidKt.stringResource(ResourceIds.noSaveYet, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getSavedState(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(161207584, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SAVED_STATE> (DsMenuCopy.kt:32)");
        }

        // A separate resource from getSaveState's label. The two are read through different ids
        // and can hold different wording.
        String text = StringResources_androidKt.stringResource(ResourceIds.savedState, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getEmptySlot(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-782344484, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-EMPTY_SLOT> (DsMenuCopy.kt:33)");
        }

        // Text for a slot with no data. Like the others, it is a single lookup with no slot number
        // passed in.
        String text = StringResources_androidKt.stringResource(ResourceIds.emptySlot, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getFrameskipMode(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-218952792, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-FRAMESKIP_MODE> (DsMenuCopy.kt:35)");
        }

        // Label for the frameskip mode setting. The selectable values come from getFrameskipModes
        // and the help text from getFrameskipModeHelp.
        String text = StringResources_androidKt.stringResource(ResourceIds.frameskipMode, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final List<String> getFrameskipModes(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            // The trace key and label follow the same scheme as the single-string getters. Only
            // the body differs, building a list instead of one string.
            ComposerKt.traceEventStart(-577656659, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-FRAMESKIP_MODES> (DsMenuCopy.kt:38)");
        }

        // The three labels are looked up in array order before listOf runs, so option1 sits at
        // index 0, option2 at index 1 and option3 at index 2. A mode chosen by position maps back
        // to its label through this order. listOf returns a read-only list of fixed size, built
        // anew on each call.
        List<String> options = CollectionsKt.listOf(new String[]{StringResources_androidKt.stringResource(ResourceIds.frameskipModeOption1, composer, 0), StringResources_androidKt.stringResource(ResourceIds.frameskipModeOption2, composer, 0), StringResources_androidKt.stringResource(ResourceIds.frameskipModeOption3, composer, 0)});

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // Any valid position in the returned list lies between 0 and 2.
        return options;
    }

    public final String getFrameskipModeHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1618735296, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-FRAMESKIP_MODE_HELP> (DsMenuCopy.kt:36)");
        }

        // Help for the frameskip mode row. It is a single string and does not list the options
        // from getFrameskipModes.
        String text = StringResources_androidKt.stringResource(ResourceIds.frameskipModeHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getFrameskipAmount(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-635572654, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-FRAMESKIP_AMOUNT> (DsMenuCopy.kt:43)");
        }

        // Label for the frameskip amount setting. No list of amounts is built in this class,
        // unlike the mode options.
        String text = StringResources_androidKt.stringResource(ResourceIds.frameskipAmount, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getFrameskipAmountHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-658828832, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-FRAMESKIP_AMOUNT_HELP> (DsMenuCopy.kt:44)");
        }

        // Help text paired with getFrameskipAmount through ResourceIds.frameskipAmountHelp.
        String text = StringResources_androidKt.stringResource(ResourceIds.frameskipAmountHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getSafeFrameskip(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-766629264, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SAFE_FRAMESKIP> (DsMenuCopy.kt:45)");
        }

        // Label for the safe frameskip entry. It is a separate resource from the frameskip mode
        // and amount labels.
        String text = StringResources_androidKt.stringResource(ResourceIds.safeFrameskip, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getSafeFrameskipHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1616809408, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SAFE_FRAMESKIP_HELP> (DsMenuCopy.kt:46)");
        }

        // Help for safe frameskip, looked up with the same composer and a trailing 0 like every
        // other lookup here.
        String text = StringResources_androidKt.stringResource(ResourceIds.safeFrameskipHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getThreaded3d(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1423234080, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-THREADED_3D> (DsMenuCopy.kt:47)");
        }

        // Label for the threaded 3D entry. The on and off wording comes from getOn and getOff, not
        // from this resource.
        String text = StringResources_androidKt.stringResource(ResourceIds.threaded3d, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getThreaded3dHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1608574190, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-THREADED_3D_HELP> (DsMenuCopy.kt:48)");
        }

        // Help paired with getThreaded3d through ResourceIds.threaded3dHelp.
        String text = StringResources_androidKt.stringResource(ResourceIds.threaded3dHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getHd3d(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-4103936, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-HD_3D> (DsMenuCopy.kt:49)");
        }

        // Resolves ResourceIds.hd3d. The trace key passed above is negative; keys here range over
        // the whole int space and carry no meaning beyond being distinct.
        String text = StringResources_androidKt.stringResource(ResourceIds.hd3d, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getHd3dHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1362729812, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-HD_3D_HELP> (DsMenuCopy.kt:50)");
        }

        // Help text paired with getHd3d; nothing checks that the two resources agree.
        String text = StringResources_androidKt.stringResource(ResourceIds.hd3dHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getRender16Bit(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(966817792, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-RENDER_16_BIT> (DsMenuCopy.kt:51)");
        }

        // Label for the 16-bit render option, read from ResourceIds.render16Bit.
        String text = StringResources_androidKt.stringResource(ResourceIds.render16Bit, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getRender16BitHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(358645060, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-RENDER_16_BIT_HELP> (DsMenuCopy.kt:52)");
        }

        // Help for the 16-bit render option. Like all help getters, it returns the raw resource
        // with no arguments filled in.
        String text = StringResources_androidKt.stringResource(ResourceIds.render16BitHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getDisableEdgeMarking(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-513183856, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-DISABLE_EDGE_MARKING> (DsMenuCopy.kt:53)");
        }

        // Label for the edge marking option. Its wording is whatever
        // ResourceIds.disableEdgeMarking holds, and this code does not interpret it.
        String text = StringResources_androidKt.stringResource(ResourceIds.disableEdgeMarking, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getDisableEdgeMarkingHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1996489664, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-DISABLE_EDGE_MARKING_HELP> (DsMenuCopy.kt:54)");
        }

        // Help paired with getDisableEdgeMarking.
        String text = StringResources_androidKt.stringResource(ResourceIds.disableEdgeMarkingHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getMainScreenTop(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-775392896, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-MAIN_SCREEN_TOP> (DsMenuCopy.kt:55)");
        }

        // Label for the main screen position option, read from ResourceIds.mainScreenTop.
        String text = StringResources_androidKt.stringResource(ResourceIds.mainScreenTop, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getMainScreenTopHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-587389140, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-MAIN_SCREEN_TOP_HELP> (DsMenuCopy.kt:56)");
        }

        // Help paired with getMainScreenTop through ResourceIds.mainScreenTopHelp.
        String text = StringResources_androidKt.stringResource(ResourceIds.mainScreenTopHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getSound(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-81304928, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SOUND> (DsMenuCopy.kt:58)");
        }

        // Label for the sound entry. Volume and latency have their own getters and ids.
        String text = StringResources_androidKt.stringResource(ResourceIds.sound, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getSoundHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-887846306, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SOUND_HELP> (DsMenuCopy.kt:59)");
        }

        // Help paired with getSound; it is fetched on every call, so showing it in many rows means
        // repeating the lookup in each.
        String text = StringResources_androidKt.stringResource(ResourceIds.soundHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getAudioLatency(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1264285472, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-AUDIO_LATENCY> (DsMenuCopy.kt:60)");
        }

        // Label for audio latency. Its choices come from getAudioLatencies and its help from
        // getAudioLatencyHelp.
        String text = StringResources_androidKt.stringResource(ResourceIds.audioLatency, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getAudioLatencyHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1317673490, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-AUDIO_LATENCY_HELP> (DsMenuCopy.kt:61)");
        }

        // Help for the latency setting, as a single string that does not enumerate the latency
        // choices.
        String text = StringResources_androidKt.stringResource(ResourceIds.audioLatencyHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final List<String> getAudioLatencies(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1688841709, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-AUDIO_LATENCIES> (DsMenuCopy.kt:63)");
        }

        // The four labels are read in order into indices 0 to 3. Adding, removing or reordering an
        // option id here changes which label sits at each position. All four lookups run on every
        // call.
        List<String> options = CollectionsKt.listOf(new String[]{StringResources_androidKt.stringResource(ResourceIds.audioLatencyOption1, composer, 0), StringResources_androidKt.stringResource(ResourceIds.audioLatencyOption2, composer, 0), StringResources_androidKt.stringResource(ResourceIds.audioLatencyOption3, composer, 0), StringResources_androidKt.stringResource(ResourceIds.audioLatencyOption4, composer, 0)});

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // Returns a fresh read-only list. Its size stays at four unless the array above changes.
        return options;
    }

    public final String getSlot2(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1304210176, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SLOT2> (DsMenuCopy.kt:74)");
        }

        // Label for the slot 2 setting. Its choices come from getSlot2Types.
        String text = StringResources_androidKt.stringResource(ResourceIds.slot2, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getSlot2Help(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1841219436, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SLOT2_HELP> (DsMenuCopy.kt:75)");
        }

        // Help paired with getSlot2 through ResourceIds.slot2Help.
        String text = StringResources_androidKt.stringResource(ResourceIds.slot2Help, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final List<String> getSlot2Types(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-351721459, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SLOT2_TYPES> (DsMenuCopy.kt:77)");
        }

        // Six labels are read in array order, so slot2TypeOption1 is at index 0 and
        // slot2TypeOption6 at index 5. A position outside 0 to 5 has no label in this list. All
        // six are resolved before listOf runs.
        List<String> options = CollectionsKt.listOf(new String[]{StringResources_androidKt.stringResource(ResourceIds.slot2TypeOption1, composer, 0), StringResources_androidKt.stringResource(ResourceIds.slot2TypeOption2, composer, 0), StringResources_androidKt.stringResource(ResourceIds.slot2TypeOption3, composer, 0), StringResources_androidKt.stringResource(ResourceIds.slot2TypeOption4, composer, 0), StringResources_androidKt.stringResource(ResourceIds.slot2TypeOption5, composer, 0), StringResources_androidKt.stringResource(ResourceIds.slot2TypeOption6, composer, 0)});

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // The list is rebuilt on each call, so a caller that keeps it across a locale change holds
        // the old wording.
        return options;
    }

    public final String getVolume(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1627227760, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-VOLUME> (DsMenuCopy.kt:69)");
        }

        // Label for the volume setting, a single string with no numeric value formatted into it.
        String text = StringResources_androidKt.stringResource(ResourceIds.volume, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getVolumeHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(597567552, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-VOLUME_HELP> (DsMenuCopy.kt:70)");
        }

        // Help paired with getVolume through ResourceIds.volumeHelp.
        String text = StringResources_androidKt.stringResource(ResourceIds.volumeHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    // --- Confirm dialogs ---
    public final String getRestartConfirmTitle(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-704028832, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-RESTART_CONFIRM_TITLE> (DsMenuCopy.kt:92)");
        }

        // Title of the restart confirmation dialog, read from its own id and separate from the
        // getRestart menu label.
        String text = StringResources_androidKt.stringResource(ResourceIds.restartConfirmTitle, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getRestartConfirmMessage(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1269016448, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-RESTART_CONFIRM_MESSAGE> (DsMenuCopy.kt:93)");
        }

        // Body text of the restart confirmation, distinct from getRestartHelp.
        String text = StringResources_androidKt.stringResource(ResourceIds.restartConfirmMessage, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getRestartConfirm(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-624314752, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-RESTART_CONFIRM> (DsMenuCopy.kt:94)");
        }

        // Label for the action button of the restart dialog. The dismiss label comes from
        // getCancel, which is shared with the quit dialog.
        String text = StringResources_androidKt.stringResource(ResourceIds.restartConfirm, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getQuitConfirmTitle(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1039502350, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-QUIT_CONFIRM_TITLE> (DsMenuCopy.kt:95)");
        }

        // Title of the quit confirmation, the counterpart of getRestartConfirmTitle.
        String text = StringResources_androidKt.stringResource(ResourceIds.quitConfirmTitle, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getQuitConfirmMessage(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2039003668, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-QUIT_CONFIRM_MESSAGE> (DsMenuCopy.kt:96)");
        }

        // Body text of the quit confirmation, read from ResourceIds.quitConfirmMessage.
        String text = StringResources_androidKt.stringResource(ResourceIds.quitConfirmMessage, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getQuitConfirm(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1085385372, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-QUIT_CONFIRM> (DsMenuCopy.kt:97)");
        }

        // Label for the action button of the quit dialog. Like the restart one, it is a separate
        // id from the plain menu label.
        String text = StringResources_androidKt.stringResource(ResourceIds.quitConfirm, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getCancel(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(3999024, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-CANCEL> (DsMenuCopy.kt:98)");
        }

        // One cancel label serves both confirmation dialogs, since only ResourceIds.cancel is read
        // for it.
        String text = StringResources_androidKt.stringResource(ResourceIds.cancel, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getOff(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2061485536, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-OFF> (DsMenuCopy.kt:100)");
        }

        // Generic off label, declared before getOn but independent of it. Neither getter depends
        // on the other's result.
        String text = StringResources_androidKt.stringResource(ResourceIds.off, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getOn(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(92930042, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-ON> (DsMenuCopy.kt:99)");
        }

        // Generic on label, read from ResourceIds.on. Toggle rows can pair it with getOff.
        String text = StringResources_androidKt.stringResource(ResourceIds.on, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getSystemTime(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1640500128, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SYSTEM_TIME> (DsMenuCopy.kt:85)");
        }

        // Label for the system time entry. Its text is fixed, and the time itself is not read or
        // formatted here.
        String text = StringResources_androidKt.stringResource(ResourceIds.systemTime, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getSystemTimeHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1036512194, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-SYSTEM_TIME_HELP> (DsMenuCopy.kt:86)");
        }

        // Help paired with getSystemTime through ResourceIds.systemTimeHelp.
        String text = StringResources_androidKt.stringResource(ResourceIds.systemTimeHelp, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getCheatsMaster(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(255517536, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-CHEATS_MASTER> (DsMenuCopy.kt:88)");
        }

        // Label for the master cheats switch. It is a separate id from the getCheats entry label.
        String text = StringResources_androidKt.stringResource(ResourceIds.cheatsMaster, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getCheatsMasterOn(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1468405706, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-CHEATS_MASTER_ON> (DsMenuCopy.kt:89)");
        }

        // State text for the master cheats switch when on. It is its own resource rather than a
        // combination of getCheatsMaster and getOn.
        String text = StringResources_androidKt.stringResource(ResourceIds.cheatsMasterOn, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }

    public final String getCheatsMasterOff(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-567254048, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsMenuCopy.<get-CHEATS_MASTER_OFF> (DsMenuCopy.kt:90)");
        }

        // State text for the master switch when off, the last of the cheats strings. As with every
        // getter in the class, the lookup is traced only while tracing is active.
        String text = StringResources_androidKt.stringResource(ResourceIds.cheatsMasterOff, composer, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return text;
    }
}
