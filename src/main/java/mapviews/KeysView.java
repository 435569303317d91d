/*
 * Read-only key set over a GameDisc; contains and size query the map directly, and iteration walks
 * the map's node with a FilesystemObserver.
 */
package mapviews;

import java.util.Iterator;

import collections.SetBase;
import immutable.ReadOnlySet;

public final class KeysView extends SetBase implements ReadOnlySet {
   public final GameDisc map;

   public KeysView(GameDisc map) {
      this.map = map;
   }

   @Override
   public boolean contains(Object element) {
      return this.map.containsKey(element);
   }

   @Override
   public int getSize() {
      return this.map.size();
   }

   @Override
   public Iterator iterator() {
      return new FilesystemObserver(this.map.node());
   }
}
