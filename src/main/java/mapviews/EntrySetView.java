/*
 * Mutable set view over an Account that passes size, clear and iteration through to the map and
 * rejects add. contains and remove look the element up with containsKey, treating it as a key.
 */
package mapviews;

import java.util.Iterator;
import java.util.Set;

import collections.MutableSetBase;
import markers.MutableSetMarker;

public final class EntrySetView extends MutableSetBase implements Set, MutableSetMarker {
   public final Account map;

   public EntrySetView(Account map) {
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
      return this.map.containsKey(element);
   }

   @Override
   public int getSize() {
      return this.map.size();
   }

   @Override
   public Iterator iterator() {
      return new ManifestAsset(this.map);
   }

   @Override
   public boolean remove(Object element) {
      // Returns true only when the key was present before removal.
      if (this.map.containsKey(element)) {
         this.map.remove(element);
         return true;
      } else {
         return false;
      }
   }
}
