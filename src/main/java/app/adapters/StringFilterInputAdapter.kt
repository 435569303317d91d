package app.adapters

import app.query.DateFilterOperators
import P6.a_2
import P6.b_2
import P6.A_2
import P6.S_2
import T6.f_2
import T6.g_2

/**
 * Input-only adapter, so reading raises. Every key gets a leading underscore: eq is sent as _eq,
 * isNull as _null and isNotIn as _nin.
 */
object StringFilterInputAdapter : a_2<DateFilterOperators> {
    override fun a(reader: f_2, customScalarAdapters: A_2): DateFilterOperators {
        error("Input type used in output position")
    }

    override fun b(writer: g_2, customScalarAdapters: A_2, value: DateFilterOperators) {
        writeValue(writer, customScalarAdapters, value)
    }

    /**
     * Only fields whose wrapper is S_2.c_2 are written, in the order below. Fields in any other
     * state are left out entirely.
     */
    fun writeValue(writer: g_2, customScalarAdapters: A_2, value: DateFilterOperators) {
        if (value.eq is S_2.c_2) {
            writer.H("_eq")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.eq)
        }
        if (value.neq is S_2.c_2) {
            writer.H("_neq")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.neq)
        }
        if (value.gt is S_2.c_2) {
            writer.H("_gt")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.gt)
        }
        if (value.gte is S_2.c_2) {
            writer.H("_gte")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.gte)
        }
        if (value.lt is S_2.c_2) {
            writer.H("_lt")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.lt)
        }
        if (value.lte is S_2.c_2) {
            writer.H("_lte")
            b_2.e(b_2.i).d(writer, customScalarAdapters, value.lte)
        }
        if (value.isNull is S_2.c_2) {
            writer.H("_null")
            b_2.e(b_2.l).d(writer, customScalarAdapters, value.isNull)
        }
        if (value.isNotNull is S_2.c_2) {
            writer.H("_nnull")
            b_2.e(b_2.l).d(writer, customScalarAdapters, value.isNotNull)
        }
        // _in and _nin wrap b_2.i in b_2.a and then b_2.b.
        if (value.isIn is S_2.c_2) {
            writer.H("_in")
            b_2.e(b_2.b(b_2.a(b_2.i))).d(writer, customScalarAdapters, value.isIn)
        }
        if (value.isNotIn is S_2.c_2) {
            writer.H("_nin")
            b_2.e(b_2.b(b_2.a(b_2.i))).d(writer, customScalarAdapters, value.isNotIn)
        }
        // The range bounds use b_2.m, while the single-value comparisons above use b_2.i.
        if (value.between is S_2.c_2) {
            writer.H("_between")
            b_2.e(b_2.b(b_2.a(b_2.m))).d(writer, customScalarAdapters, value.between)
        }
        if (value.notBetween is S_2.c_2) {
            writer.H("_nbetween")
            b_2.e(b_2.b(b_2.a(b_2.m))).d(writer, customScalarAdapters, value.notBetween)
        }
    }
}
