package app.host;

/** The context a request executor runs a request in, at one of its stages (RequestExecutor). */
public interface HostContext {
    /** A stage of a request. */
    interface Stage {
    }
}
