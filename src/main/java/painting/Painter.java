package painting;

/** What a PainterFactory hands back for a Canvas. */
public interface Painter {
}
