/*
 * Supplies every label, title and explanatory note that the DS layout editor shows. Each text has
 * its own getter, and each getter runs the same steps. It opens a Compose trace section while
 * tracing is on, resolves one string resource through the passed composer, and closes the section
 * before returning. No getter caches or shares anything, so each call reads the current resources
 * and picks up a locale or configuration change on the next recomposition. The composer ties the
 * lookup to the calling composable, and changed reaches only the trace call.
 */
package app.gamemenu.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.query2.ResourceIds;

// Localized texts of the DS screen layout editor, each read through a composer.
public final class DsEditorCopy {
    /**
     * Shared instance for callers. The class keeps no other fields, so any instance returns the
     * same texts.
     */
    public static final DsEditorCopy INSTANCE = new DsEditorCopy();

    /**
     * Cancel label. Like every getter here, it must be called from composable code with the active
     * composer, because stringResource reads composition locals to find the resources.
     */
    public final String getCancel(Composer composer, int changed) {
        // The tracing check comes first, so the trace section is only built while a trace is being
        // recorded.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                23921890,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-CANCEL> (DsMenuCopy.kt:105)"
            );
        }
        // stringResource resolves the id against the resources of the current context. No format
        // arguments are passed, so the text comes back exactly as stored.
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_CANCEL, composer, 0);
        // The end call sits behind the same check as the start, so a traced call closes the
        // section this getter opened.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Undo label. Undo and redo share no state here, and each getter resolves its own string on
     * every call.
     */
    public final String getUndo(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                2083853494,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-UNDO> (DsMenuCopy.kt:106)"
            );
        }
        // The result is not stored in this object. A composable that needs the text several times
        // should keep it in a local rather than calling again.
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_UNDO, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Redo label, resolved the same way as getUndo from a separate resource.
     */
    public final String getRedo(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -489492118,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-REDO> (DsMenuCopy.kt:107)"
            );
        }
        // If ResourceIds held an id with no matching string in the current resources, this lookup
        // would throw rather than return null.
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_REDO, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Save label. The changed parameter only reaches the trace call and never alters which string
     * is returned.
     */
    public final String getSave(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -367219160,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-SAVE> (DsMenuCopy.kt:108)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_SAVE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Short help label. getEditorHelp reads a different resource, so the two help texts can differ
     * and are edited separately.
     */
    public final String getHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                280330928,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-HELP> (DsMenuCopy.kt:109)"
            );
        }
        // The info string passed to the trace above only labels the trace section and plays no
        // part in choosing this resource.
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_HELP, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Full name of the top screen. getTopShort reads a separate resource for the short form, so
     * changing one does not change the other.
     */
    public final String getTopScreen(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1321382310,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-TOP_SCREEN> (DsMenuCopy.kt:111)"
            );
        }
        // This text tracks the current locale because the lookup goes through the composer on each
        // recomposition.
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_TOP_SCREEN, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Full name of the bottom screen. It pairs with getBottomShort the same way getTopScreen pairs
     * with getTopShort.
     */
    public final String getBottomScreen(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                934803250,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-BOTTOM_SCREEN> (DsMenuCopy.kt:112)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_BOTTOM_SCREEN, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Short form of the top screen name, read from its own resource rather than derived by
     * trimming getTopScreen.
     */
    public final String getTopShort(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1854037518,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-TOP_SHORT> (DsMenuCopy.kt:113)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_TOP_SHORT, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Short form of the bottom screen name. Its length is whatever the resource holds, and nothing
     * here shortens or checks it.
     */
    public final String getBottomShort(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -255871362,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-BOTTOM_SHORT> (DsMenuCopy.kt:114)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_BOTTOM_SHORT, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Swap label. This getter only returns text and changes no layout state.
     */
    public final String getSwap(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                322969556,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-SWAP> (DsMenuCopy.kt:115)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_SWAP, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Width label, returned as stored, with no number or unit added here.
     */
    public final String getWidth(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1551300722,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-WIDTH> (DsMenuCopy.kt:117)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_WIDTH, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Vertical orientation label. getHorizontal reads the matching horizontal text, and the two
     * are independent lookups.
     */
    public final String getVertical(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1946379098,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-VERTICAL> (DsMenuCopy.kt:119)"
            );
        }
        // Declaration order among these getters has no effect, because each one names its resource
        // directly.
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_VERTICAL, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Horizontal orientation label, the counterpart of getVertical.
     */
    public final String getHorizontal(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                847298102,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-HORIZONTAL> (DsMenuCopy.kt:118)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_HORIZONTAL, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * First of three horizontal alignment labels: left here, then center and right. The vertical
     * set uses top, middle and bottom.
     */
    public final String getAlignLeft(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                119089072,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ALIGN_LEFT> (DsMenuCopy.kt:120)"
            );
        }
        // The text is only a label. Any alignment it names is applied by whatever code acts on the
        // user's choice.
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ALIGN_LEFT, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Center alignment label on the horizontal axis. The vertical axis uses getAlignMiddle for its
     * central position.
     */
    public final String getAlignCenter(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -746894708,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ALIGN_CENTER> (DsMenuCopy.kt:121)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ALIGN_CENTER, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Right alignment label, the last of the horizontal trio.
     */
    public final String getAlignRight(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                460038514,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ALIGN_RIGHT> (DsMenuCopy.kt:122)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ALIGN_RIGHT, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Top alignment label, first of the vertical trio that continues with getAlignMiddle and
     * getAlignBottom.
     */
    public final String getAlignTop(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1958122578,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ALIGN_TOP> (DsMenuCopy.kt:123)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ALIGN_TOP, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Middle alignment label. This is the vertical counterpart of getAlignCenter and reads a
     * separate resource, so the two words can differ.
     */
    public final String getAlignMiddle(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                2078012684,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ALIGN_MIDDLE> (DsMenuCopy.kt:124)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ALIGN_MIDDLE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Bottom alignment label, the last of the vertical trio.
     */
    public final String getAlignBottom(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1433144904,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ALIGN_BOTTOM> (DsMenuCopy.kt:125)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ALIGN_BOTTOM, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Title of the preset section. getPresetsMessage supplies its explanatory text from a separate
     * resource.
     */
    public final String getPresets(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1584186702,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-PRESETS> (DsMenuCopy.kt:127)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_PRESETS, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Explanatory message for the preset section.
     */
    public final String getPresetsMessage(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                392890290,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-PRESETS_MESSAGE> (DsMenuCopy.kt:128)"
            );
        }
        // The message is read without format arguments, so any placeholder in the resource stays
        // unformatted in the returned text.
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_PRESETS_MESSAGE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Name of the stacked preset. Each of the four presets has a name getter and a Note getter
     * that read separate resources.
     */
    public final String getPresetStacked(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1844727356,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-PRESET_STACKED> (DsMenuCopy.kt:129)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_PRESET_STACKED, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Note for the stacked preset. To change a preset's description, edit this Note resource, not
     * the name resource.
     */
    public final String getPresetStackedNote(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -604723086,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-PRESET_STACKED_NOTE> (DsMenuCopy.kt:130)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_PRESET_STACKED_NOTE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Name of the side-by-side preset, the second of the four.
     */
    public final String getPresetSideBySide(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                747692178,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-PRESET_SIDE_BY_SIDE> (DsMenuCopy.kt:131)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_PRESET_SIDE_BY_SIDE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Note for the side-by-side preset, resolved independently of its name.
     */
    public final String getPresetSideBySideNote(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -221687710,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-PRESET_SIDE_BY_SIDE_NOTE> (DsMenuCopy.kt:132)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_PRESET_SIDE_BY_SIDE_NOTE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Name of the big-bottom preset, the third of the four.
     */
    public final String getPresetBigBottom(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1870727950,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-PRESET_BIG_BOTTOM> (DsMenuCopy.kt:133)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_PRESET_BIG_BOTTOM, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Note for the big-bottom preset. Like the other notes, it is returned as one plain string.
     */
    public final String getPresetBigBottomNote(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -2000169348,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-PRESET_BIG_BOTTOM_NOTE> (DsMenuCopy.kt:134)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_PRESET_BIG_BOTTOM_NOTE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Name of the big-top preset, the last of the four.
     */
    public final String getPresetBigTop(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -2130918950,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-PRESET_BIG_TOP> (DsMenuCopy.kt:135)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_PRESET_BIG_TOP, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Note for the big-top preset, completing the four name and note pairs.
     */
    public final String getPresetBigTopNote(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1115553554,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-PRESET_BIG_TOP_NOTE> (DsMenuCopy.kt:136)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_PRESET_BIG_TOP_NOTE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Title of the rotation section. The four options after it (follow app, portrait, landscape,
     * device) each have a matching Note getter.
     */
    public final String getRotation(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1540096362,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ROTATION> (DsMenuCopy.kt:138)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ROTATION, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Explanatory message for the rotation section, kept apart from the option names and notes.
     */
    public final String getRotationMessage(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1920963258,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ROTATION_MESSAGE> (DsMenuCopy.kt:139)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ROTATION_MESSAGE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Label of the follow-app rotation option. Its explanation comes from
     * getRotationFollowAppNote.
     */
    public final String getRotationFollowApp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                625266354,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ROTATION_FOLLOW_APP> (DsMenuCopy.kt:140)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ROTATION_FOLLOW_APP, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Label of the portrait rotation option.
     */
    public final String getRotationPortrait(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                265686962,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ROTATION_PORTRAIT> (DsMenuCopy.kt:141)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ROTATION_PORTRAIT, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Label of the landscape rotation option.
     */
    public final String getRotationLandscape(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                610886434,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ROTATION_LANDSCAPE> (DsMenuCopy.kt:142)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ROTATION_LANDSCAPE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Label of the device rotation option, the last of the four.
     */
    public final String getRotationDevice(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -313939182,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ROTATION_DEVICE> (DsMenuCopy.kt:143)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ROTATION_DEVICE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Note for the follow-app option. The notes are declared after all four labels, but each note
     * pairs with its label only by name.
     */
    public final String getRotationFollowAppNote(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -815486552,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ROTATION_FOLLOW_APP_NOTE> (DsMenuCopy.kt:144)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ROTATION_FOLLOW_APP_NOTE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Note for the portrait option.
     */
    public final String getRotationPortraitNote(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                677142040,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ROTATION_PORTRAIT_NOTE> (DsMenuCopy.kt:145)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ROTATION_PORTRAIT_NOTE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Note for the landscape option.
     */
    public final String getRotationLandscapeNote(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1797549586,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ROTATION_LANDSCAPE_NOTE> (DsMenuCopy.kt:146)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ROTATION_LANDSCAPE_NOTE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Note for the device option, the last rotation text.
     */
    public final String getRotationDeviceNote(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -928454046,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-ROTATION_DEVICE_NOTE> (DsMenuCopy.kt:147)"
            );
        }
        // Like the other notes, it is fetched on every call, so the result always matches the
        // current resources.
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_ROTATION_DEVICE_NOTE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Title of the scope section. Its two choices, global and game, each have a label and a Note
     * getter.
     */
    public final String getScope(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                471423154,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-SCOPE> (DsMenuCopy.kt:149)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_SCOPE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Explanatory message for the scope section.
     */
    public final String getScopeMessage(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -51627086,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-SCOPE_MESSAGE> (DsMenuCopy.kt:150)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_SCOPE_MESSAGE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Label of the global scope choice.
     */
    public final String getScopeGlobal(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1950294922,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-SCOPE_GLOBAL> (DsMenuCopy.kt:151)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_SCOPE_GLOBAL, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Note for the global scope choice, read from its own resource.
     */
    public final String getScopeGlobalNote(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1026932142,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-SCOPE_GLOBAL_NOTE> (DsMenuCopy.kt:152)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_SCOPE_GLOBAL_NOTE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Label of the per-game scope choice.
     */
    public final String getScopeGame(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1645662808,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-SCOPE_GAME> (DsMenuCopy.kt:153)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_SCOPE_GAME, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Note for the per-game scope choice.
     */
    public final String getScopeGameNote(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1794892466,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-SCOPE_GAME_NOTE> (DsMenuCopy.kt:154)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_SCOPE_GAME_NOTE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Close label, a separate resource from getCancel, so the two can read differently.
     */
    public final String getClose(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                194756658,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-CLOSE> (DsMenuCopy.kt:155)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_CLOSE, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Help text of the editor, distinct from the shorter label returned by getHelp.
     */
    public final String getEditorHelp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -2023564526,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-EDITOR_HELP> (DsMenuCopy.kt:156)"
            );
        }
        // The text is read without format arguments, so it is returned exactly as stored, however
        // long it is.
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_EDITOR_HELP, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Text for the top-only built-in case. getBuiltInBottomOnly covers the bottom-only case.
     */
    public final String getBuiltInTopOnly(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -842315054,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-BUILT_IN_TOP_ONLY> (DsMenuCopy.kt:158)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_BUILT_IN_TOP_ONLY, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Text for the bottom-only built-in case.
     */
    public final String getBuiltInBottomOnly(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1334928892,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-BUILT_IN_BOTTOM_ONLY> (DsMenuCopy.kt:159)"
            );
        }
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_BUILT_IN_BOTTOM_ONLY, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Summary text for a custom layout. It is a fixed resource, with no layout details filled in
     * here.
     */
    public final String getLayoutSummaryCustom(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1736541614,
                changed,
                -1,
                "com.example.emuapp.app.mobile.feature.gamemenu.ds.DsEditorCopy.<get-LAYOUT_SUMMARY_CUSTOM> (DsMenuCopy.kt:160)"
            );
        }
        // To add a text, copy a getter and change both the resource id and the trace label. Keep
        // the end call so traced runs stay paired.
        String string = StringResources_androidKt.stringResource(ResourceIds.DS_EDITOR_LAYOUT_SUMMARY_CUSTOM, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }
}
