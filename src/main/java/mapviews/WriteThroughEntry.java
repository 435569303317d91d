/*
 * Entry handed out by WriteThroughEntryNode; it keeps its value in its own field, so getValue
 * reflects setValue at once, while put on the owning EntryIterator carries the change onward.
 */
package mapviews;

import java.util.Map;

import markers.MutableMapMarker;

public final class WriteThroughEntry extends ConnectionHealth implements Map.Entry, MutableMapMarker.EntryMarker {
   public final EntryIterator owner;
   public Object value;

   public WriteThroughEntry(EntryIterator owner, Object key, Object value) {
      super(key, value);
      this.owner = owner;
      this.value = value;
   }

   public void setRawValue(Object value) {
      this.value = value;
   }

   @Override
   public Object getValue() {
      return this.value;
   }

   // Updates this entry and writes the new value through to the owning iterator.
   @Override
   public Object setValue(Object newValue) {
      // Captured before the update so the previous value can be returned.
      Object oldValue = this.getValue();
      this.setRawValue(newValue);
      this.owner.put(this.getKey(), newValue);
      return oldValue;
   }
}
