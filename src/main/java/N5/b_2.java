package N5;

import S5.h_2;

import Ze.Continuation;

public interface b_2 {

    /**
     * The chain and a continuation are passed on each call; the result is untyped Object.
     */
    Object a(a_2 chain, Continuation continuation);


    public interface a_2 {

        h_2 d();

        T5.h_2 getSize();

    }
}
