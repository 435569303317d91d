package app.garvaria;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import app.palette.AppColors;
import app.query2.ResourceIds;

import app.resources.AppConstants;

import core.Unit;

import functions.Function2;

import graphics.ColorValue;

import lambdas.ComposableLambdas;

import material.MaterialIcon;

import res.ColorResources;
import res.StringResources;

import runtime.Composer;
import runtime.ComposerKt;

import unit.Dp;

/**
 * Composable singleton instances for the LAN lobby screen.
 */
public final class LanLobbyComposableSingletons {

    /**
     * Shared instance whose getters return the static lambdas, so every caller gets the same
     * objects.
     */
    public static final LanLobbyComposableSingletons instance = new LanLobbyComposableSingletons();

    /**
     * Each lambda's key equals the trace id used inside its body. Keep the two equal when changing
     * either.
     */
    public static Function2 lobbyHeaderContent = ComposableLambdas.create(1755632527, false,
            (Function2) (composer, value) -> LobbyHeader((Composer) composer, (Integer) value));

    public static Function2 lobbyFooterContent = ComposableLambdas.create(322921553, false,
            (Function2) (composer, value) -> LobbyFooter((Composer) composer, (Integer) value));

    public static final Unit LobbyHeader(Composer composer, int value) {
        // The low two bits of value carry change state. The body runs or is skipped depending on
        // whether they differ from 2 and on bit 0.
        if ((composer.shouldExecute((value & 3) != 2, value & 1))) {
            // The start and end trace calls are paired under the same check, so one must never be
            // moved without the other.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1755632527, value, -1, "com.mellemex.uturn.app.mobile.feature.multiplayer.ComposableSingletons$LanLobbyComponentsKt.lambda$1755632527.<anonymous> (LanLobbyComponents.kt:29)");
            }
            ColorValue value2 = ColorResources.load(AppConstants.lobbyHeaderIcon, composer, 0);
            Modifier modifier = Modifier.Companion;
            float dp = Dp.of(10);
            // The header icon has a null content description, unlike the footer.
            MaterialIcon.render(value2, null, SizeKt.p(PaddingKt.r(modifier, dp), Dp.of(26)), AppColors.INSTANCE.getDarkText(), composer, 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // A skipped body must still close its group, so later groups stay aligned.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit LobbyFooter(Composer composer, int value) {
        if ((composer.shouldExecute((value & 3) != 2, value & 1))) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(322921553, value, -1, "com.mellemex.uturn.app.mobile.feature.multiplayer.ComposableSingletons$LanLobbyComponentsKt.lambda$322921553.<anonymous> (LanLobbyComponents.kt:37)");
            }
            ColorValue value2 = ColorResources.load(AppConstants.lobbyFooterIcon, composer, 0);
            // The footer icon gets a content description from string resources.
            String string = StringResources.load(ResourceIds.lobbyFooterIconDescription, composer, 0);
            Modifier modifier = Modifier.Companion;
            float dp = Dp.of(20);
            MaterialIcon.render(value2, string, SizeKt.p(modifier, dp), AppColors.INSTANCE.getLightBlue(), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getLobbyHeaderContent() {
        return lobbyHeaderContent;
    }

    public final Function2 getLobbyFooterContent() {
        return lobbyFooterContent;
    }

}
