/*
 * Level that yields WriteThroughEntry objects tied to the owning EntryIterator, consuming two
 * slots per next: key at position-2, value at position-1.
 */
package mapviews;

import java.util.Map;

import preconditions.ArcadeNaming;

public final class WriteThroughEntryNode extends MaintenanceCoordinator {
   public final EntryIterator owner;

   public WriteThroughEntryNode(EntryIterator owner) {
      this.owner = owner;
   }

   @Override
   public Map.Entry next() {
      ArcadeNaming.check(this.hasCurrent());
      this.setPosition(this.position() + 2);
      return new WriteThroughEntry(this.owner, this.array()[this.position() - 2], this.array()[this.position() - 1]);
   }
}
