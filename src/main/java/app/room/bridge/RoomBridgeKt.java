/*
 * Static facade in which every method passes its arguments unchanged to the same-named
 * ConnectionHealth method and returns that result. It covers boxing and reading integers from row
 * values and cursors, and running a query or statement as a suspending call that takes a
 * Continuation.
 */
package app.room.bridge;

import app.data.ObservableResult;
import app.data.RowValue;

import kotlin.coroutines.Continuation;

import androidx.room.G_2;
import androidx.room.S_2;

import kotlin.jvm.functions.Function3;

public abstract class RoomBridgeKt {
    public static final Integer boxInt(RowValue rowValue) {
        return ConnectionHealth.boxInt(rowValue);
    }

    public static final int readInt(ObservableResult.Cursor cursor, int i) {
        return ConnectionHealth.readInt(cursor, i);
    }

    public static final int readIntAt(ObservableResult.Cursor cursor, int i, int i1) {
        return ConnectionHealth.readIntAt(cursor, i, i1);
    }

    public static final Object runQuery(ObservableResult.Cursor cursor, S_2 db, int i, Function3 block, Continuation continuation) {
        return ConnectionHealth.runQuery(cursor, db, i, block, continuation);
    }

    public static final Object runStatement(S_2 db, G_2 action, Continuation continuation) {
        return ConnectionHealth.runStatement(db, action, continuation);
    }
}
