/*
 * NodeIterator with a ValueNode at each of its eight levels, so it yields the value half of each
 * pair; createNodes is static because it runs before super.
 */
package mapviews;

public final class ValueIterator extends NodeIterator {
   public ValueIterator(LibraryInventoryScanner root) {
      super(root, createNodes());
   }

   private static final MaintenanceCoordinator[] createNodes() {
      MaintenanceCoordinator[] nodes = new MaintenanceCoordinator[8];

      for(int i = 0; i < 8; ++i) {
         nodes[i] = new ValueNode();
      }

      return nodes;
   }
}
