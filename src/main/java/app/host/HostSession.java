/*
 * Declares the contract for a host session: attaching and detaching endpoints, dispatching a
 * subject with a trace id and value type, building RPC responses for a method, emitting output to
 * a target, and the readiness, pending, reset and shutdown calls.
 */
package app.host;

import bridge.BridgeException;

import endpoint.Endpoint;

import java.io.IOException;

import output.OutputTarget;

import rpc.DispatchException;
import rpc.RpcRequest;
import rpc.RpcResponse;

import types.ValueType;

public interface HostSession {
    void attach(Endpoint endpoint) throws IOException;

    boolean isReady();

    boolean isDone();

    void flush() throws IOException;

    void dispatch(String traceId, ValueType valueType, Object subject, Endpoint endpoint)
            throws BridgeException, DispatchException;

    boolean hasPending();

    RpcResponse createResponse(String method, RpcRequest request, Endpoint endpoint);

    void reset();

    void emit(Object subject, OutputTarget target);

    boolean isClosed();

    void detach(Endpoint endpoint);

    void close();

    void abort();
}
