/*
 * Keeps two composable lambdas that draw the LAN lobby's header and footer icons. Each is built
 * once into a static field, keyed by the same number its body passes to traceEventStart, and
 * exposed through getters on the shared instance. Both bodies load a painter resource and hand it
 * to JavaIcon.icon with a theme color. They emit trace start and end only while tracing is on.
 */
package app.garvaria;

import androidx.compose.ui.graphics.painter.Painter;

import app.palette.AppColors;
import app.query2.ResourceIds;

import app.resources.AppConstants;

import app.ui.JavaIcon;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

/**
 * Composable singleton instances for the LAN lobby screen.
 */
public final class LanLobbyComposableSingletons {

    /**
     * Shared instance through which callers reach the getters; the lambdas themselves are static.
     */
    public static final LanLobbyComposableSingletons instance = new LanLobbyComposableSingletons();

    /**
     * Wraps LobbyHeader; the Integer mask the runtime passes is unboxed into its int parameter.
     */
    public static Function2 lobbyHeaderContent = ComposableLambdaKt.composableLambdaInstance(1755632527, false,
            (Function2) (composer, changed) -> LobbyHeader((Composer) composer, (Integer) changed));

    public static Function2 lobbyFooterContent = ComposableLambdaKt.composableLambdaInstance(322921553, false,
            (Function2) (composer, changed) -> LobbyFooter((Composer) composer, (Integer) changed));

    public static final Unit LobbyHeader(Composer composer, int changed) {
        // The low two bits of changed carry change state. The body runs or is skipped depending on
        // whether they differ from 2 and on bit 0.
        if ((composer.shouldExecute((changed & 3) != 2, changed & 1))) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1755632527, changed, -1, "com.mellemex.uturn.app.mobile.feature.multiplayer.ComposableSingletons$LanLobbyComponentsKt.lambda$1755632527.<anonymous> (LanLobbyComponents.kt:29)");
            }
            // The header passes null as the second argument to JavaIcon.icon, where the footer
            // passes a resource string, and it uses the dark text color.
            Painter painter = PainterResources_androidKt.painterResource(AppConstants.lobbyHeaderIcon, composer, 0);
            float dp = 10;
            JavaIcon.icon(painter, null, dp, 26, AppColors.INSTANCE.getDarkText(), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping jumps past this group's recorded content, so the icon from the previous
            // composition stays in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit LobbyFooter(Composer composer, int changed) {
        // Same skip test as LobbyHeader: the low two bits of changed decide whether the body runs.
        if ((composer.shouldExecute((changed & 3) != 2, changed & 1))) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(322921553, changed, -1, "com.mellemex.uturn.app.mobile.feature.multiplayer.ComposableSingletons$LanLobbyComponentsKt.lambda$322921553.<anonymous> (LanLobbyComponents.kt:37)");
            }
            Painter painter = PainterResources_androidKt.painterResource(AppConstants.lobbyFooterIcon, composer, 0);
            // The footer resolves a string resource and passes it to JavaIcon.icon alongside its
            // painter and the light blue color.
            String string = StringResources_androidKt.stringResource(ResourceIds.lobbyFooterIconDescription, composer, 0);
            float dp = 20;
            JavaIcon.icon(painter, string, 0, dp, AppColors.INSTANCE.getLightBlue(), composer, 0);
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
