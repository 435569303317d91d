/*
 * Defines the actions for the touch-skins feature. Refresh is a stateless action exposed as a
 * single shared INSTANCE.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins;

public interface SelleTraAction {
  final class Refresh implements SelleTraAction {
    public static final SelleTraAction.Refresh INSTANCE = new SelleTraAction.Refresh();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof SelleTraAction.Refresh)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // A fixed constant keeps hashCode consistent with equals, which treats every Refresh object
      // as equal to every other.
      return 1723110339;
    }

    @Override
    public String toString() {
      return "Refresh";
    }
  }
}
