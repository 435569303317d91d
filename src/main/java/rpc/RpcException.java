package rpc;

/** What a request executor throws when a request fails (app.host.RequestExecutor). */
public class RpcException extends Exception {
    public RpcException(String message) {
        super(message);
    }
}
