package painting.base;

/** The cause a FlowEmitter is failed with. */
public class ArcadeNaming extends Exception {
}
