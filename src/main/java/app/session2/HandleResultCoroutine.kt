package app.session2

import android.app.Activity
import app.launch2.TimeLockState

fun GameInteractor.handleResult(state: TimeLockState, launch: () -> Unit, activity: Activity) {
    // Any state other than Available shows the time lock instead of launching.
    if (state is TimeLockState.Available) launch() else earlyAccessPresenter.showTimeLock(activity, state)
}
