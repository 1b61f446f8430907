/*
 * Describes a tree node whose sub-items the adapter shows or hides.
 */
package library.base.baseRecycleAdapter;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    int getLevel();

    List<T> getSubItems();
}
