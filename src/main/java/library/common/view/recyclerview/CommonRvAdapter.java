/*
 * Generic RecyclerView adapter that hands layout and binding to AdapterItemView renderers supplied
 * by a subclass. For each position, getItemViewType asks getItemType for an int. RecyclerView
 * passes that int to onCreateViewHolder, which asks createItemView for a renderer, inflates its
 * layout and calls initViews once. onBindViewHolder then gives the item and its position to that
 * holder's renderer. Subclasses must implement getItemType and createItemView so that each type
 * maps to a matching renderer.
 */
package library.common.view.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用Adapter 减少重复Adapter代码
 *
 * @param <T>
 */
public abstract class CommonRvAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept by reference, so later changes to it show up after a notify call.
     * A null list becomes an empty one, which gives a count of zero.
     */
    private List<T> items;

    public CommonRvAdapter(List<T> items) {
        this.items = items;
        if(this.items==null){//防止空指针
            this.items = new ArrayList<>();
        }
    }

    protected abstract int getItemType(T t);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterItemView<T> renderer = createItemView(viewType);
        return new ItemViewHolder<>(parent.getContext(), parent, renderer);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Only holders built by onCreateViewHolder are bound; any other holder is left unchanged.
        if(viewHolder instanceof ItemViewHolder){
            ((ItemViewHolder<T>) viewHolder).bindItem(items.get(position),position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(items.get(position));
    }

    /**
     * 创建ItemView
     *
     * @param viewType viewType
     */
    protected abstract AdapterItemView<T> createItemView(int viewType);


    private class ItemViewHolder<D> extends RecyclerView.ViewHolder {
        private AdapterItemView<D> itemRenderer;

        /**
         * Inflates against the parent with attachToRoot false, so layout params come from the
         * RecyclerView while RecyclerView adds the view itself.
         */
        ItemViewHolder(Context context, ViewGroup parent, AdapterItemView<D> renderer) {
            //装载布局
            super(LayoutInflater.from(context).inflate(renderer.getLayoutResId(), parent, false));
            itemRenderer = renderer;
            // initViews runs once per holder, right after inflation, so a renderer can look up
            // child views here and reuse them on every later bindData.
            itemRenderer.initViews(itemView);
        }

        void bindItem(D item,int position) {
            itemRenderer.bindData(item,position);
        }
    }

    /**
     * A renderer supplies the layout id, then sets up child views once, then fills them for each
     * bound item.
     */
    protected interface AdapterItemView<T> {

        int getLayoutResId();

        /**
         * 初始化子View
         * @param itemView
         */
        void initViews(View itemView);

        /**
         * 绑定数据
         * @param item
         * @param position
         */
        void bindData(T item,int position);
    }
}
