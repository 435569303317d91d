package types;

/** The type of the value a host session dispatches (app.host.HostSession). */
public interface ValueType {
}
