/*
 * Extends Oa.a_2 with further float, boolean and int accessors, plus two getters that return
 * g_2.a_2.
 */
package Oa;

import La.g_2;

public interface b_2 extends a_2 {
    g_2.a_2 B();

    boolean D();

    boolean E();

    float G();

    boolean f();

    float i();

    float j();

    float n();

    float o();

    float r();

    int x();

    g_2.a_2 z();
}
