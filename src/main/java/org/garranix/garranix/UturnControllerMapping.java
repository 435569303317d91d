/*
 * Holds a globally replaceable Provider that builds a MappingSet for a given Context, made of
 * Entry records that pair a physical input code with one of the numbered TARGET_ constants.
 * Callers install a provider with installProvider, may check it with isInstalled, and then call
 * resolve. resolve returns null until a provider is installed and otherwise hands the Context to
 * that provider.
 */
package org.garranix.garranix;

import android.content.Context;

/**
 * Immutable-by-convention mapping data describing which physical controls emulate
 * PSP controls for the current input.
 */
public final class UturnControllerMapping {
    /**
     * Target codes run consecutively from 1 to 25, so no target uses 0.
     */
    public static final int TARGET_UP = 1;
    public static final int TARGET_DOWN = 2;
    public static final int TARGET_LEFT = 3;
    public static final int TARGET_RIGHT = 4;
    public static final int TARGET_CIRCLE = 5;
    public static final int TARGET_CROSS = 6;
    public static final int TARGET_SQUARE = 7;
    public static final int TARGET_TRIANGLE = 8;
    public static final int TARGET_START = 9;
    public static final int TARGET_SELECT = 10;
    public static final int TARGET_L = 11;
    public static final int TARGET_R = 12;
    public static final int TARGET_L2 = 13;
    public static final int TARGET_R2 = 14;
    public static final int TARGET_L3 = 15;
    public static final int TARGET_R3 = 16;
    public static final int TARGET_ANALOG_UP = 17;
    public static final int TARGET_ANALOG_DOWN = 18;
    public static final int TARGET_ANALOG_LEFT = 19;
    public static final int TARGET_ANALOG_RIGHT = 20;
    public static final int TARGET_RIGHT_ANALOG_UP = 21;
    public static final int TARGET_RIGHT_ANALOG_DOWN = 22;
    public static final int TARGET_RIGHT_ANALOG_LEFT = 23;
    public static final int TARGET_RIGHT_ANALOG_RIGHT = 24;
    public static final int TARGET_MENU = 25;

    /**
     * Volatile, so a provider installed on one thread is visible to resolve and isInstalled on
     * other threads; installProvider replaces it with a plain write and no locking.
     */
    private static volatile Provider provider;

    /** 現在の入力に対するマッピングセットを生成する。 */
    public interface Provider {
        MappingSet resolve(Context context);
    }

    private UturnControllerMapping() {
    }

    /** providerを差し替える。 */
    public static void installProvider(Provider newProvider) {
        provider = newProvider;
    }

    /** providerが設定されているかを返す。 */
    public static boolean isInstalled() {
        return provider != null;
    }

    /** providerからマッピングセットを取得する。providerが無い場合はnullを返す。 */
    public static MappingSet resolve(Context context) {
        // Reads the volatile field once, so a concurrent installProvider(null) between the null
        // check and the call cannot cause a NullPointerException.
        Provider currentProvider = provider;
        if (currentProvider == null) {
            return null;
        }
        return currentProvider.resolve(context);
    }

    /** 物理入力とPSPターゲットの対応データ。 */
    public static final class MappingSet {
        public final int androidDeviceId;
        public final Entry[] entries;

        public MappingSet(int androidDeviceId, Entry[] entries) {
            this.androidDeviceId = androidDeviceId;
            // A null entries array is replaced by an empty one, so readers can iterate entries
            // without a null check.
            this.entries = entries == null ? new Entry[0] : entries;
        }
    }

    /** 1操作に対応する物理入力とPSPターゲットの対応情報。 */
    public static final class Entry {
        public final int target;
        public final int inputCode;
        public final int axisDirection;
        public final int chordGroup;

        public Entry(int target, int inputCode, int axisDirection) {
            // The three-argument form sets chordGroup to 0.
            this(target, inputCode, axisDirection, 0);
        }

        public Entry(int target, int inputCode, int axisDirection, int chordGroup) {
            this.target = target;
            this.inputCode = inputCode;
            this.axisDirection = axisDirection;
            this.chordGroup = chordGroup;
        }
    }
}
