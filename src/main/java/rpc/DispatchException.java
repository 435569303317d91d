package rpc;

/** What a host session's dispatch throws when the work can't be dispatched (app.host.HostSession). */
public class DispatchException extends Exception {
    public DispatchException(String message) {
        super(message);
    }
}
