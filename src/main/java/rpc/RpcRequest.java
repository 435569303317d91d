package rpc;

/** A request a host session answers (app.host.HostSession, RequestExecutor). */
public interface RpcRequest {
}
