package endpoint;

/** The endpoint a host session attaches to (app.host.HostSession). */
public interface Endpoint {
}
