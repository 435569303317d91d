/*
 * Adapts a Compose snapshot state holding a Boolean to the ValueHolder interface, so reads and
 * writes go through observable state.
 */
package app.gamemenu;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import app.holder.ValueHolder;

public final class MutableBooleanState implements ValueHolder<Boolean> {
    /**
     * Keeps the constructor argument; later writes change only state.
     */
    public final boolean initialValue;
    public final MutableState state;

    public MutableBooleanState(boolean value) {
        this.initialValue = value;
        // Under structural equality, writing a value equal to the current one is not treated as a
        // change.
        this.state = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final void writeState(boolean value) {
        this.state.setValue(Boolean.valueOf(value));
    }

    public final boolean currentValue() {
        return ((Boolean) this.state.getValue()).booleanValue();
    }

    @Override // app.holder.ValueHolder
    public Boolean getValue() {
        return Boolean.valueOf(currentValue());
    }

    @Override // app.holder.ValueHolder
    public void setValue(Boolean value) {
        // Unboxing a null argument throws a NullPointerException before any write.
        updateValue(value.booleanValue());
    }

    public void updateValue(boolean value) {
        writeState(value);
    }
}
