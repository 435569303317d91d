/*
 * Adapts a Compose snapshot state holding an Integer to ValueHolder, so reads and writes go
 * through observable state.
 */
package app.gamemenu;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import app.holder.ValueHolder;

public final class MutableIntState implements ValueHolder {
    /**
     * Keeps the constructor argument; writes update only state.
     */
    public final int initialValue;
    public final MutableState state;

    public MutableIntState(int value) {
        this.initialValue = value;
        // Under structural equality, writing a value equal to the current one is not treated as a
        // change.
        this.state = SnapshotStateKt.mutableStateOf(Integer.valueOf(value), SnapshotStateKt.structuralEqualityPolicy());
    }

    public final void writeState(int value) {
        this.state.setValue(Integer.valueOf(value));
    }

    public final int currentValue() {
        return ((Number) this.state.getValue()).intValue();
    }

    @Override // app.holder.ValueHolder
    public Integer getValue() {
        return Integer.valueOf(currentValue());
    }

    @Override // app.holder.ValueHolder
    public void setValue(Object value) {
        // A non-Number argument throws ClassCastException, and a Long or Double is narrowed by
        // intValue.
        updateValue(((Number) value).intValue());
    }

    public void updateValue(int value) {
        writeState(value);
    }
}
