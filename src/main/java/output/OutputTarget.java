package output;

/** Where a host session emits its output (app.host.HostSession). */
public interface OutputTarget {
}
