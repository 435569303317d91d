/*
 * Yields keys: each next consumes two slots and returns the first, at position-2.
 */
package mapviews;

import preconditions.ArcadeNaming;

public final class KeyNode extends MaintenanceCoordinator {
   @Override
   public Object next() {
      ArcadeNaming.check(this.hasCurrent());
      this.setPosition(this.position() + 2);
      return this.array()[this.position() - 2];
   }
}
