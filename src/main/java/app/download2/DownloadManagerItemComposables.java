package app.download2;

import H0.c_2;

import J1.f_2;

import K0.s;
import K0.t_2;

import N0.W_2;

import Q0.m_2;
import Q0.w_2;

import Ue.L_2;

import app.palette.AppColors;

import app.query2.ResourceIds;

import kf.p_2;

public final class DownloadManagerItemComposables {
    public static final DownloadManagerItemComposables INSTANCE = new DownloadManagerItemComposables();
    /**
     * Each key given to Y0.h_2.c is repeated in the w_2.W call of its lambda. Keep the two numbers
     * paired when editing.
     */
    public static p_2 preview2 = Y0.h_2.c(1040196341, false,
            (p_2) (composer, changed) -> preview2$lambda$3((m_2) composer, (Integer) changed));
    public static p_2 preview1 = Y0.h_2.c(1050895372, false,
            (p_2) (composer, changed) -> preview1$lambda$5((m_2) composer, (Integer) changed));
    public static p_2 preview3 = Y0.h_2.c(1635126610, false,
            (p_2) (composer, changed) -> preview3$lambda$7((m_2) composer, (Integer) changed));

    public final p_2 getPreview2() {
        return preview2;
    }

    public final p_2 getPreview1() {
        return preview1;
    }

    public final p_2 getPreview3() {
        return preview3;
    }

    public static final L_2 preview1$lambda$5(m_2 composer, int changed) {
        // Runs the body only when the composer decides it must execute; otherwise skips the group
        if (composer.r((changed & 3) != 2, changed & 1)) {
            if (w_2.N()) {
                w_2.W(1050895372, changed, -1, "com.mellemex.uturn.app.mobile.feature.downloadManager.ComposableSingletons$DownloadManagerItemKt.lambda$1050895372.<anonymous> (DownloadManagerItem.kt:173)");
            }
            // Uses the same icon as preview3 in white. Only the description resource and the
            // colour tell the two apart.
            W_2.b(s.a(c_2.a_2.a), f_2.c(ResourceIds.itemIconDescription, composer, 0), null, AppColors.INSTANCE.getWhite(), composer, 0, 4);
            if (w_2.N()) {
                w_2.V();
            }
        } else {
            // Skip path: nothing is drawn, but the method still returns L_2.a.
            composer.O();
        }
        return L_2.a;
    }

    public static final L_2 preview2$lambda$3(m_2 composer, int changed) {
        if (composer.r((changed & 3) != 2, changed & 1)) {
            if (w_2.N()) {
                w_2.W(1040196341, changed, -1, "com.mellemex.uturn.app.mobile.feature.downloadManager.ComposableSingletons$DownloadManagerItemKt.lambda$1040196341.<anonymous> (DownloadManagerItem.kt:187)");
            }
            // This is the only preview built from t_2.a instead of s.a.
            W_2.b(t_2.a(c_2.a_2.a), f_2.c(ResourceIds.itemSecondaryIconDescription, composer, 0), null, AppColors.INSTANCE.getWhite(), composer, 0, 4);
            if (w_2.N()) {
                w_2.V();
            }
        } else {
            composer.O();
        }
        return L_2.a;
    }

    public static final L_2 preview3$lambda$7(m_2 composer, int changed) {
        if (composer.r((changed & 3) != 2, changed & 1)) {
            if (w_2.N()) {
                w_2.W(1635126610, changed, -1, "com.mellemex.uturn.app.mobile.feature.downloadManager.ComposableSingletons$DownloadManagerItemKt.lambda$1635126610.<anonymous> (DownloadManagerItem.kt:230)");
            }
            // Uses the same icon as preview1, but in light blue.
            W_2.b(s.a(c_2.a_2.a), f_2.c(ResourceIds.itemHighlightedIconDescription, composer, 0), null, AppColors.INSTANCE.getLightBlue(), composer, 0, 4);
            if (w_2.N()) {
                w_2.V();
            }
        } else {
            composer.O();
        }
        return L_2.a;
    }
}
