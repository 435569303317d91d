package rpc;

/** The answer to an RpcRequest (app.host.HostSession, RequestExecutor). */
public interface RpcResponse {
}
