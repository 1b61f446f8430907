/*
 * Adapts a list of typed entries to a RecyclerView. Each entry's type picks a layout registered
 * through addItemType, the layout is inflated into a SuperViewHolder, and binding is handed to the
 * subclass. The same list also holds a tree of expandable entries flattened in order, where an
 * expanded parent is directly followed by its sub-items and their own expanded descendants. expand
 * inserts those descendants after the parent and collapse removes them; each returns how many rows
 * changed and can notify the view with ranges or a full refresh. Positions passed in are shifted
 * by getHeaderLayoutCount, which returns 0 here, so they equal list indexes.
 */
package library.base.baseRecycleAdapter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import library.signal.base.MultiItemEntity;

public abstract class BaseMultiAdapter<T extends MultiItemEntity> extends RecyclerView.Adapter<SuperViewHolder> {
    /**
     * getItemViewType returns this for a null entry, because every non-null entry is a
     * MultiItemEntity and supplies its own type.
     */
    public static final int DEFAULT_VIEW_TYPE = -0xff;
    protected List<T> mDataList = new ArrayList<>();
    protected Context mContext;
    private LayoutInflater inflater;
    /**
     * Maps each view type to a layout resource. It is created only on the first addItemType call,
     * so every type must be registered before the first view holder is created.
     */
    private SparseArray<Integer> layoutIds;

    public BaseMultiAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getItemViewType(int position) {
        Object item = mDataList.get(position);
        return item instanceof MultiItemEntity ? ((MultiItemEntity) item).getItemType() :
                DEFAULT_VIEW_TYPE;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but false keeps the view unattached, because
        // RecyclerView attaches the holder's view itself.
        View view = inflater.inflate(getLayoutId(viewType), parent, false);
        return new SuperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // With no payloads the whole item is rebound. Otherwise the payload variant runs, and its
        // default body does nothing, so a partial update leaves the row as it was unless a
        // subclass overrides it.
        if (payloads.isEmpty())
            onBindItemHolder(holder, position);
        else
            onBindItemHolder(holder, position, payloads);
    }

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }

    private int getLayoutId(int viewType) {
        return layoutIds.get(viewType);
    }

    /**
     * 绑定布局文件
     *
     * @param type
     * @param layoutId
     */
    protected void addItemType(int type, @LayoutRes int layoutId) {
        if (layoutIds == null) {
            layoutIds = new SparseArray<>();
        }
        layoutIds.put(type, layoutId);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * @return 返回数据集合
     */
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * @param data 给条目设置数据
     */
    public void setDataList(Collection<T> data) {
        // The caller's entries are copied into the adapter's own list rather than the collection
        // being kept, then every row is redrawn.
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * @param data 给Adapter添加一组数据
     */
    public void addAll(Collection<T> data) {
        // The old size is where the new range starts; for example, 4 items plus 3 new ones
        // notifies an insert at 4 with count 3. An empty collection makes addAll return false, so
        // nothing is notified.
        int size = mDataList.size();
        if (mDataList.addAll(data)) {
            notifyItemRangeInserted(size, data.size());
        }
    }

    /**
     * 根据position移除元素
     *
     * @param position
     */
    public void remove(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);

        // Rows after the removed one shift up a position, so they are rebound. For example,
        // removing index 1 from 5 items leaves 4 and marks positions 1 to 3 (count 3) as changed.
        // When the last row is removed, no rows follow it.
        if (position != getDataList().size()) { // 如果移除是最后一个，忽略
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    /**
     * 清除数据集合
     */
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Expand an expandable item
     *
     * @Param position the position of the expandable item which need to be expanded
     * @Param animate expand items with animation
     * @Return the number of items that have been added.
     */
    public int expand(@IntRange(from = 0) int position, boolean animate, boolean shouldNotify) {
        // A non-expandable entry gives 0. An expandable entry with null or empty sub-items is
        // marked collapsed and gives 0. An already expanded parent inserts nothing and returns 0,
        // but it is still notified as changed.
        int parentPos = position - getHeaderLayoutCount();
        IExpandable expandable = getExpandable(parentPos);
        if (expandable == null) {
            return 0;
        }
        if (!hasChildren(expandable)) {
            expandable.setExpanded(false);
            return 0;
        }

        int subItemCount = 0;
        //有子数据时
        if (!expandable.isExpanded()) {
            List<T> subItems = expandable.getSubItems();
            mDataList.addAll(parentPos + 1, subItems);
            // Example: a parent at 2 has 3 sub-items, and the last of them is already expanded
            // with 2 children. The sub-items fill 3 to 5, expandChildren puts the 2 children at 6
            // and 7, and the total is 2 + 3 = 5, notified as an insert from 3.
            subItemCount += expandChildren(parentPos + 1, subItems);
            expandable.setExpanded(true);
            subItemCount += subItems.size();
        }
        // The parent's own row is re-notified so it can redraw its expanded state.
        int parentAbsPos = parentPos + getHeaderLayoutCount();

        if (shouldNotify) {
            if (animate) {
                notifyItemChanged(parentAbsPos);
                notifyItemRangeInserted(parentAbsPos + 1, subItemCount);
            } else {
                notifyDataSetChanged();
            }
        }

        return subItemCount;
    }

    /**
     * @param position 展开指定索引对应的二级条目
     * @param animate  动画
     */
    public int expand(@IntRange(from = 0) int position, boolean animate) {
        return expand(position, animate, true);
    }

    public int expand(@IntRange(from = 0) int position) {
        return expand(position, true, true);
    }

    /**
     * Expand all expandable items
     *
     * @return the number of total items that have been added.
     */
    public int expandAll(int position, boolean animate, boolean shouldNotify) {
        int count = 0;
        int parentPos = position - getHeaderLayoutCount();
        // The entry after the parent is recorded before any insertion. Everything expand adds
        // lands between the parent and that entry, so the walk below stops when it meets that
        // entry by identity. If the parent is last, nextEntity stays null and the walk runs to the
        // end of the list.
        int nextPos = parentPos + 1;
        T nextEntity = null;
        if (nextPos < mDataList.size()) {
            nextEntity = getItem(nextPos);
        }
        if (getExpandable(parentPos) == null || !hasChildren(getExpandable(parentPos))) {
            return 0;
        }
        count += expand(parentPos + getHeaderLayoutCount(), false, false);
        // mDataList grows during this loop, because each expand inserts right after i. The loop
        // therefore also reaches the newly inserted entries and opens them at every depth.
        for (int i = nextPos; i < mDataList.size(); i++) {
            T item = getItem(i);
            if (item == nextEntity) {
                break;
            }
            if (isExpandable(item)) {
                count += expand(i + getHeaderLayoutCount(), false, false);
            }
        }

        if (shouldNotify) {
            if (animate) {
                // All inserted rows are reported as one range after the parent. Unlike expand, the
                // parent row itself is not notified as changed here.
                notifyItemRangeInserted(parentPos + getHeaderLayoutCount() + 1, count);
            } else {
                notifyDataSetChanged();
            }
        }
        return count;
    }

    public int expandAll(int position, boolean animate) {
        return expandAll(position, animate, true);
    }

    /**
     * Removes expandable items recursively
     *
     * @param position
     * @return the number of sub items have been removed recursively.
     * Note: this method won't remove the parameter itself.
     */
    private int removeChildren(@IntRange(from = 0) int position) {
        T item = getItem(position);
        if (!isExpandable(item)) {
            return 0;
        }
        int count = 0;
        IExpandable expandable = (IExpandable) item;
        if (expandable.isExpanded()) {
            List<T> subItems = expandable.getSubItems();
            // Sub-items are found with indexOf, which uses equals, so the first matching entry is
            // taken and items not in the list are skipped. Each child's descendants are removed
            // before the child itself; they lie after it, so the child's index stays valid.
            for (int i = subItems.size() - 1; i >= 0; i--) {
                T subItem = subItems.get(i);
                int pos = indexOfItem(subItem);
                if (pos < 0) {
                    continue;
                }
                if (subItem instanceof IExpandable) {
                    count += removeChildren(pos);
                }
                mDataList.remove(pos);
                count++;
            }
        }
        return count;
    }

    private int expandChildren(int position, @NonNull List<T> items) {
        int subItemCount = 0;
        // The sub-items are walked backwards so that pos, worked out as if nothing else had been
        // inserted, stays correct: each insertion goes after pos and never shifts lower indexes.
        // Only sub-items already marked expanded and having children are opened, recursively.
        int pos = position + items.size() - 1;
        for (int i = items.size() - 1; i >= 0; i--, pos--) {
            if (!(items.get(i) instanceof IExpandable)) {
                continue;
            }
            IExpandable subItem = (IExpandable) items.get(i);
            if (!subItem.isExpanded() || !hasChildren(subItem)) {
                continue;
            }

            List<T> list = subItem.getSubItems();
            mDataList.addAll(pos + 1, list);
            int subChildCount = expandChildren(pos + 1, list);
            subItemCount += subChildCount + list.size();
        }
        return subItemCount;
    }

    private boolean hasChildren(IExpandable expandable) {
        List subItems = expandable.getSubItems();
        return subItems != null && subItems.size() > 0;
    }

    private boolean isExpandable(T item) {
        return item != null && item instanceof IExpandable;
    }

    private IExpandable getExpandable(int pos) {
        T item = getItem(pos);
        if (!isExpandable(item)) {
            return null;
        }
        return (IExpandable) item;
    }

    /**
     * @param position
     * @param animate
     * @param shouldNotify
     * @return the number of items have been removed.
     */
    public int collapse(@IntRange(from = 0) int position, boolean animate, boolean shouldNotify) {
        int parentPos = position - getHeaderLayoutCount();
        IExpandable expandable = getExpandable(parentPos);
        if (expandable == null) {
            return 0;
        }
        // removeChildren acts only on an expanded parent. Collapsing a collapsed parent therefore
        // removes nothing and returns 0, but the parent is still marked collapsed and notified.
        int subItemCount = removeChildren(parentPos);
        expandable.setExpanded(false);

        int parentAbsPos = parentPos + getHeaderLayoutCount();

        if (shouldNotify) {
            if (animate) {
                notifyItemChanged(parentAbsPos);
                notifyItemRangeRemoved(parentAbsPos + 1, subItemCount);
            } else {
                notifyDataSetChanged();
            }
        }
        return subItemCount;
    }

    public int collapse(@IntRange(from = 0) int position) {
        return collapse(position, true, true);
    }

    public int collapse(@IntRange(from = 0) int position, boolean animate) {
        return collapse(position, animate, true);
    }

    private int indexOfItem(T item) {
        return item == null || mDataList == null || mDataList.isEmpty() ? -1 : mDataList.indexOf(item);
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    public int getHeaderLayoutCount() {
        return 0;
    }
}
