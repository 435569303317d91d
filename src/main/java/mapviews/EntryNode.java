/*
 * Yields entries by consuming two slots per next: key at position-2, value at position-1.
 */
package mapviews;

import java.util.Map;

import preconditions.ArcadeNaming;

public final class EntryNode extends MaintenanceCoordinator {
   @Override
   public Map.Entry next() {
      ArcadeNaming.check(this.hasCurrent());
      this.setPosition(this.position() + 2);
      return new ConnectionHealth(this.array()[this.position() - 2], this.array()[this.position() - 1]);
   }
}
