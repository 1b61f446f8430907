/*
 * Holds one item view and caches its child views by id, so repeated lookups skip findViewById.
 */
package library.base.baseRecycleAdapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SuperViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    public SuperViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    public <T extends View> T getView(int id) {
        View v = views.get(id);
        // A missing id stores null, which counts as not cached, so that id is searched again on
        // the next call.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }
}
