/*
 * Base for entry-set views that screens arguments before delegating: contains and remove return
 * false for anything not a Map.Entry, and containsEntry and removeEntry return false for null, so
 * the Impl methods get only non-null entries from these callers.
 */
package mapviews;

import java.util.Map;

import collections.MutableSetBase;

public abstract class AbstractEntrySet extends MutableSetBase {
   @Override
   public final boolean contains(Object element) {
      if (!(element instanceof Map.Entry)) {
         return false;
      }
      return this.containsEntry((Map.Entry) element);
   }

   public final boolean containsEntry(Map.Entry element) {
      // instanceof already rejects null in contains, so this check serves direct callers.
      if (element == null) {
         return false;
      }
      return this.containsEntryImpl(element);
   }

   public abstract boolean containsEntryImpl(Map.Entry entry);

   public final boolean removeEntry(Map.Entry element) {
      if (element == null) {
         return false;
      }
      return this.removeEntryImpl(element);
   }

   public abstract boolean removeEntryImpl(Map.Entry entry);

   @Override
   public final boolean remove(Object element) {
      if (!(element instanceof Map.Entry)) {
         return false;
      }
      return this.removeEntry((Map.Entry) element);
   }
}
