/*
 * Yields values: each next consumes two slots and returns the second, at position-1.
 */
package mapviews;

import preconditions.ArcadeNaming;

public final class ValueNode extends MaintenanceCoordinator {
   @Override
   public Object next() {
      ArcadeNaming.check(this.hasCurrent());
      this.setPosition(this.position() + 2);
      return this.array()[this.position() - 1];
   }
}
