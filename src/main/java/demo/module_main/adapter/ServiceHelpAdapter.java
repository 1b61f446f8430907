/*
 * Renders help-link rows in a single-select list. The constructor maps item type 1 to the
 * item_help layout. Binding sends type-1 rows through setItemChoose, which lets the base class do
 * its handling first and then writes the row's urlName into its TextView.
 */
package demo.module_main.adapter;

import android.content.Context;
import android.widget.TextView;

import demo.module_main.R;
import demo.module_main.moudle.bean.ServiceHelpBean;

import library.base.SingleSelectAdapter;
import library.base.baseRecycleAdapter.SuperViewHolder;
import library.signal.base.MultipleItem;

public class ServiceHelpAdapter extends SingleSelectAdapter {

    public ServiceHelpAdapter(Context context) {
        super(context);
        // Type 1 is the value ServiceHelpBean.getItemType returns, so these beans get this layout.
        addItemType(1, R.layout.item_help);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        MultipleItem item = (MultipleItem) getDataList().get(position);
        // Any other item type falls to default and nothing is bound for that row.
        switch (item.getItemType()) {
            case 1:
                setItemChoose(holder, position, item);
                break;
            default:
                break;
        }
    }

    @Override
    public void setItemChoose(SuperViewHolder holder, int position, MultipleItem item) {
        super.setItemChoose(holder, position, item);
        TextView urlName = (TextView) holder.getView(R.id.urlName);
        // Only ServiceHelpBean carries urlName, so other type-1 items leave the TextView's current
        // text untouched.
        if(item instanceof ServiceHelpBean){
            urlName.setText(((ServiceHelpBean) item).urlName);
        }
    }
}
