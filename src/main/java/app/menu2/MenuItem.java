/*
 * Models one node of a labeled menu tree, in which each item knows its depth, its children and its
 * parent, while subclasses supply icons and whether the item can be selected. Children passed to
 * the constructor or to setChildren get their parent set to this item, and getRoot follows those
 * links upward. Equality and hash codes depend only on the label and, for equality, the concrete
 * class.
 */
package app.menu2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class MenuItem implements Serializable {
    public static final List EMPTY_CHILDREN = Collections.EMPTY_LIST;
    public List children;
    public final int depth;
    public final String label;
    public MenuItem parent;

    public MenuItem(String label, int depth, MenuItem[] items) {
        this.label = label;
        this.depth = depth;
        // An empty array shares EMPTY_CHILDREN; otherwise the list is backed by the array, so it
        // is fixed-size and later writes to the array show through.
        this.children = items.length == 0 ? EMPTY_CHILDREN : Arrays.asList(items);
        for (MenuItem item : items) {
            item.parent = this;
        }
    }

    public MenuItem(String label, int depth) {
        this.label = label;
        this.depth = depth;
        this.children = EMPTY_CHILDREN;
    }

    public abstract Drawable createIcon(Context context);

    public abstract Drawable createIconForView(View iconView);

    /**
     * Walks parent links until one is null; an item with no parent is its own root.
     */
    public MenuItem getRoot() {
        MenuItem root = this;
        while (true) {
            MenuItem menuItem = root.parent;
            if (menuItem == null) {
                return root;
            }
            root = menuItem;
        }
    }

    public boolean hasChildren() {
        return !this.children.isEmpty();
    }

    public int labelLength() {
        return this.label.length();
    }

    public abstract boolean isSelectable();

    /**
     * Replaces the children; items from the previous list keep their parent link to this item.
     */
    public void setChildren(MenuItem[] items) {
        this.children = items.length == 0 ? EMPTY_CHILDREN : Arrays.asList(items);
        for (MenuItem item : items) {
            item.parent = this;
        }
    }

    public List copyChildren() {
        return new ArrayList(this.children);
    }

    public String getLabel() {
        return this.label;
    }

    @Override // java.lang.Object
    public String toString() {
        return getLabel();
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.label.hashCode();
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        return this.label.equals(((MenuItem) other).label);
    }
}
