/*
 * Abstract PainterCore whose protected constructor passes null for both arguments.
 */
package painting.base;

public abstract class BasePainter extends PainterCore {
  protected BasePainter() {
    super(null, null);
  }
}
