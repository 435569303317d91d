/*
 * A read-only contract made of accessors: it returns floats, boolean flags, ints, a Typeface, a
 * DashPathEffect, a List and values looked up by an int index. It also has one setter, C, which
 * takes a Ma.c_2 value.
 */
package Oa;

import Ka.e_2;
import Ka.h_2;

import Ma.c_2;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.List;

public interface a_2 {
    boolean A();

    void C(c_2 value);

    float F();

    int H();

    Ra.c_2 I();

    boolean J();

    String a();

    float b();

    e_2.c_2 c();

    float d();

    c_2 e();

    La.e_2 g(int index);

    float h();

    boolean isVisible();

    Typeface k();

    int l(int index);

    List m();

    boolean p();

    h_2 q();

    float s();

    DashPathEffect t();

    boolean u();

    float v();

    float w();

    int y(int index);
}
