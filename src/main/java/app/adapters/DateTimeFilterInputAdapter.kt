package app.adapters

import app.query.NumberFilterOperators
import P6.a_2
import P6.b_2
import P6.A_2
import P6.S_2
import T6.f_2
import T6.g_2

/**
 * Input-only adapter for NumberFilterOperators, so reading raises. Keys get a leading underscore:
 * inValues is sent as _in and notBetween as _nbetween.
 */
object DateTimeFilterInputAdapter : a_2<NumberFilterOperators> {
    override fun a(reader: f_2, customScalarAdapters: A_2): NumberFilterOperators {
        error("Input type used in output position")
    }

    override fun b(writer: g_2, customScalarAdapters: A_2, value: NumberFilterOperators) {
        writeValue(writer, customScalarAdapters, value)
    }

    /**
     * Only fields whose wrapper is S_2.c_2 are written. Unlike the other filter adapter, _in and
     * _nin come before the comparison keys.
     */
    fun writeValue(writer: g_2, customScalarAdapters: A_2, value: NumberFilterOperators) {
        // Every single operand here goes through b_2.m. Only the two null flags use b_2.l.
        if (value.eq is S_2.c_2) {
            writer.H("_eq")
            b_2.e(b_2.m).d(writer, customScalarAdapters, value.eq)
        }
        if (value.neq is S_2.c_2) {
            writer.H("_neq")
            b_2.e(b_2.m).d(writer, customScalarAdapters, value.neq)
        }
        // The lists nest b_2.m in b_2.a and then b_2.b, the same nesting the _between bounds use.
        if (value.inValues is S_2.c_2) {
            writer.H("_in")
            b_2.e(b_2.b(b_2.a(b_2.m))).d(writer, customScalarAdapters, value.inValues)
        }
        if (value.notInValues is S_2.c_2) {
            writer.H("_nin")
            b_2.e(b_2.b(b_2.a(b_2.m))).d(writer, customScalarAdapters, value.notInValues)
        }
        if (value.gt is S_2.c_2) {
            writer.H("_gt")
            b_2.e(b_2.m).d(writer, customScalarAdapters, value.gt)
        }
        if (value.gte is S_2.c_2) {
            writer.H("_gte")
            b_2.e(b_2.m).d(writer, customScalarAdapters, value.gte)
        }
        if (value.lt is S_2.c_2) {
            writer.H("_lt")
            b_2.e(b_2.m).d(writer, customScalarAdapters, value.lt)
        }
        if (value.lte is S_2.c_2) {
            writer.H("_lte")
            b_2.e(b_2.m).d(writer, customScalarAdapters, value.lte)
        }
        if (value.isNull is S_2.c_2) {
            writer.H("_null")
            b_2.e(b_2.l).d(writer, customScalarAdapters, value.isNull)
        }
        if (value.isNotNull is S_2.c_2) {
            writer.H("_nnull")
            b_2.e(b_2.l).d(writer, customScalarAdapters, value.isNotNull)
        }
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
