/*
 * Callback that takes a chain and a Continuation, where the chain exposes an ImageRequest and a
 * coil Size.
 */
package N5;

import coil.request.ImageRequest;

import kotlin.coroutines.Continuation;

public interface b_2 {

    Object a(a_2 chain, Continuation continuation);


    public interface a_2 {

        ImageRequest d();

        coil.size.Size getSize();

    }
}
