/*
 * Walks a tree of LibraryInventoryScanner buffers using eight MaintenanceCoordinator levels as an
 * explicit stack, with index marking the level holding the current element. The constructor loads
 * the root into level 0 and advances, so hasNext is correct before the first next. Each next takes
 * the element from the current level, then advances, descending through advanceFrom and climbing
 * back when a level runs dry.
 */
package mapviews;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.MappedMarker;

public abstract class NodeIterator implements Iterator, MappedMarker {
   public final MaintenanceCoordinator[] iterators;
   public boolean hasMore;
   public int index;

   public NodeIterator(LibraryInventoryScanner root, MaintenanceCoordinator[] nodes) {
      this.iterators = nodes;
      this.hasMore = true;
      // Only the first entryCount * 2 slots are loaded, two per entry.
      this.iterators[0].load(root.buffer(), root.entryCount() * 2);
      this.index = 0;
      this.advance();
   }

   public final void checkHasNext() {
      if (!this.hasNext()) {
         throw new NoSuchElementException();
      }
   }

   public final Object currentValue() {
      this.checkHasNext();
      return this.iterators[this.index].current();
   }

   // Moves up the levels until one of them yields an element, or marks the iteration as finished.
   public final void advance() {
      if (this.iterators[this.index].hasCurrent()) {
      } else {
         int level = this.index;

         for(; -1 < level; --level) {
            int next = this.advanceFrom(level);
            // A level with nothing below may still refill: move it on and retry the descent once.
            if (next == -1 && this.iterators[level].canRefill()) {
               this.iterators[level].advanceLevel();
               next = this.advanceFrom(level);
            }

            if (next != -1) {
               this.index = next;
               return;
            }

            if (level > 0) {
               // Climbing out of this level, so the parent steps past the child just finished.
               this.iterators[level - 1].advanceLevel();
            }

            // Clears the finished level by loading the shared empty buffer with zero slots.
            this.iterators[level].load(LibraryInventoryScanner.Companion.getEmpty().buffer(), 0);
         }

         this.hasMore = false;
      }
   }

   public final MaintenanceCoordinator[] getIterators() {
      return this.iterators;
   }

   // Descends from the given level to the first level that has an element; -1 if there is none.
   public final int advanceFrom(int level) {
      if (this.iterators[level].hasCurrent()) {
         return level;
      } else if (this.iterators[level].canRefill()) {
         LibraryInventoryScanner rootFrame = this.iterators[level].currentScanner();
         if (level == 6) {
            // The child at level 7 gets the whole buffer length instead of entryCount * 2.
            this.iterators[level + 1].load(rootFrame.buffer(), rootFrame.buffer().length);
         } else {
            this.iterators[level + 1].load(rootFrame.buffer(), rootFrame.entryCount() * 2);
         }

         return this.advanceFrom(level + 1);
      } else {
         return -1;
      }
   }

   @Override
   public boolean hasNext() {
      return this.hasMore;
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   @Override
   public Object next() {
      this.checkHasNext();
      // The element is read before advance moves the stack on to the following one.
      Object result = this.iterators[this.index].next();
      this.advance();
      return result;
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
