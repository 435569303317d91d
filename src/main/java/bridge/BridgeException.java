package bridge;

/** What a host session's dispatch throws when its bridge fails (app.host.HostSession). */
public class BridgeException extends Exception {
    public BridgeException(String message) {
        super(message);
    }
}
