package app.selletra;

import J1.f_2;

import Q0.m_2;
import Q0.w_2;

import Y0.h_2;

import Ue.L_2;

import app.query2.ResourceIds;

import app.ui.settings.RetroSettingsDialogsKt;

import kf.p_2;

public final class SkinStoreDialogsSingletons {
    public static final SkinStoreDialogsSingletons INSTANCE = new SkinStoreDialogsSingletons();
    /**
     * Created once and held statically. Its key -767058104 is the same one traced inside
     * dialogTitle.
     */
    public static p_2 dialogContent = h_2.c(-767058104, false,
            (p_2) (composer, changed) -> dialogTitle((m_2) composer, (Integer) changed));

    // Composable content: the dialog's title, or a skip when nothing changed.
    public static final L_2 dialogTitle(m_2 composer, int changed) {
        // (changed & 3) != 2 makes the body run. Otherwise the else branch calls composer.O()
        // instead of drawing.
        if (composer.r((changed & 3) != 2, changed & 1)) {
            // Trace start and end are both gated on w_2.N(), so they stay paired.
            if (w_2.N()) {
                w_2.W(-767058104, changed, -1, "com.mellemex.uturn.app.mobile.feature.touchskins.ComposableSingletons$SelleTraStoreDialogsKt.lambda$-767058104.<anonymous> (SelleTraStoreDialogs.kt:116)");
            }

            RetroSettingsDialogsKt.retroDialogTitle(f_2.c(ResourceIds.selleTraDialogTitle, composer, 0), composer, 0);
            if (w_2.N()) {
                w_2.V();
            }
        } else {
            composer.O();
        }
        return L_2.a;
    }

    public final p_2 getDialogContent() {
        return dialogContent;
    }
}
