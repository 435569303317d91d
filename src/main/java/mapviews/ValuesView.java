/*
 * Read-only values view over a GameDisc; contains uses containsValue, size comes from the map, and
 * iteration runs a ValueIterator from the map's node.
 */
package mapviews;

import java.util.Iterator;

import collections.CollectionBase;
import immutable.ReadOnlyCollection;

public final class ValuesView extends CollectionBase implements ReadOnlyCollection {
   public final GameDisc map;

   public ValuesView(GameDisc map) {
      this.map = map;
   }

   @Override
   public boolean contains(Object element) {
      return this.map.containsValue(element);
   }

   @Override
   public int getSize() {
      return this.map.size();
   }

   @Override
   public Iterator iterator() {
      return new ValueIterator(this.map.node());
   }
}
