/*
 * Combines six lifecycle flags into one decision: rendering is retained only when both focus
 * flags, resumed, surface created and emulator thread started are all true and finishing is false.
 */
package org.garranix.garranix;

/** メニュー表示中にゲーム描画を維持すべき状態を判定する。 */
final class UturnMenuLifecyclePolicy {
    private UturnMenuLifecyclePolicy() {
    }

    /** 全ての条件が真で、終了処理中でない場合に描画を維持する。 */
    public static boolean shouldRetainRendering(
            boolean windowFocused,
            boolean isResumed,
            boolean surfaceCreated,
            boolean emuThreadStarted,
            boolean hasFocus,
            boolean isFinishing) {
        return windowFocused && isResumed && surfaceCreated && emuThreadStarted && hasFocus && !isFinishing;
    }
}
