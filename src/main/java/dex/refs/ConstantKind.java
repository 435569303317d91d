/*
 * Kinds of constant reference, starting with NONE; all returns all seven kinds in declaration
 * order in a new array on each call.
 */
package dex.refs;

public enum ConstantKind {
    NONE,
    TYPE_REF,
    STRING_REF,
    METHOD_REF,
    FIELD_REF,
    METHOD_AND_PROTO_REF,
    CALL_SITE_REF;

    public static ConstantKind[] all() {
        return new ConstantKind[]{NONE, TYPE_REF, STRING_REF, METHOD_REF, FIELD_REF, METHOD_AND_PROTO_REF, CALL_SITE_REF};
    }
}
