/*
 * Mutable values view over an Account: contains searches values with containsValue, size and clear
 * go to the map, add is rejected, and iteration uses a BaseReceiver over the same map.
 */
package mapviews;

import java.util.Collection;
import java.util.Iterator;

import collections.MutableCollectionBase;
import markers.MutableCollectionMarker;

public final class ValuesCollection extends MutableCollectionBase implements Collection, MutableCollectionMarker {
   public final Account map;

   public ValuesCollection(Account map) {
      this.map = map;
   }

   @Override
   public boolean add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void clear() {
      this.map.clear();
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
      return new BaseReceiver(this.map);
   }
}
