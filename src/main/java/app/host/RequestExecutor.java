/*
 * Turns an RPC request into a response for one stage of a host context, and may throw I/O or RPC
 * errors.
 */
package app.host;

import java.io.IOException;

import rpc.RpcException;
import rpc.RpcRequest;
import rpc.RpcResponse;

public interface RequestExecutor {
    RpcResponse execute(RpcRequest request, HostContext.Stage stage, HostContext context)
            throws IOException, RpcException;
}
