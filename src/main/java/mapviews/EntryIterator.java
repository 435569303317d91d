/*
 * Mutable entry iterator over an Account: it builds eight WriteThroughEntryNode levels owned by
 * itself, hands them to an InstalledSkin, and forwards next, hasNext and remove to it; put is how
 * entries write changed values back.
 */
package mapviews;

import java.util.Iterator;
import java.util.Map;

import markers.MappedMarker;

public final class EntryIterator implements Iterator, MappedMarker {
   public final InstalledSkin delegate;

   public EntryIterator(Account root) {
      MaintenanceCoordinator[] nodes = new MaintenanceCoordinator[8];

      for(int i = 0; i < 8; ++i) {
         nodes[i] = new WriteThroughEntryNode(this);
      }

      this.delegate = new InstalledSkin(root, nodes);
   }

   @Override
   public Map.Entry next() {
      return (Map.Entry)this.delegate.next();
   }

   public final void put(Object key, Object value) {
      this.delegate.put(key, value);
   }

   @Override
   public boolean hasNext() {
      return this.delegate.hasNext();
   }

   @Override
   public void remove() {
      this.delegate.remove();
   }
}
