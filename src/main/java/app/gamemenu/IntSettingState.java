/*
 * Holds one integer setting in Compose snapshot state, so composables that read it recompose when
 * it changes; the boxed getValue and setValue serve ValueHolder callers.
 */
package app.gamemenu;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import app.holder.ValueHolder;

public final class IntSettingState implements ValueHolder<Integer> {
    public final int initialValue;
    public final MutableState valueState;

    public IntSettingState(int initialValue) {
        this.initialValue = initialValue;
        // Under structural equality, setting an Integer equal to the current one is not treated as
        // a change.
        this.valueState = SnapshotStateKt.mutableStateOf(Integer.valueOf(initialValue), SnapshotStateKt.structuralEqualityPolicy());
    }

    public final int getCurrentValue() {
        return ((Number) this.valueState.getValue()).intValue();
    }

    @Override
    public Integer getValue() {
        return Integer.valueOf(getCurrentValue());
    }

    public final void updateValue(int value) {
        this.valueState.setValue(Integer.valueOf(value));
    }

    @Override
    public void setValue(Integer value) {
        // A null value fails with NullPointerException when it is unboxed.
        setIntValue(((Number) value).intValue());
    }

    public void setIntValue(int value) {
        updateValue(value);
    }
}
