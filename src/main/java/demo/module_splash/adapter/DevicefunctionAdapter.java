/*
 * Grid adapter for device function tiles, each a text label with an icon drawn above it. Binding
 * runs only for item type 1 and delegates to setItemChoose, which calls the base selection logic
 * first and then fills the tile from the bean's resource ids.
 */
package demo.module_splash.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import demo.module_splash.R;
import demo.module_splash.m.entity.DevicefunctionBean;

import library.base.SingleSelectAdapter;
import library.base.baseRecycleAdapter.SuperViewHolder;
import library.signal.base.MultipleItem;

public class DevicefunctionAdapter extends SingleSelectAdapter {

    public DevicefunctionAdapter(Context context) {
        super(context);
        // Type 1 items use layout device_adapter; other types are never bound.
        addItemType(1, R.layout.device_adapter);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder helper, int position) {
        MultipleItem multipleItem = (MultipleItem)this.getDataList().get(position);
        if (multipleItem.getItemType() == 1) {
            setItemChoose(helper, position, multipleItem);
        }
    }

    @Override
    protected void setItemChoose(SuperViewHolder helper, int position, MultipleItem multipleItem) {
        super.setItemChoose(helper, position, multipleItem);
        TextView mTextView =  helper.getView(R.id.mTextView);
        if (multipleItem instanceof DevicefunctionBean) {
            DevicefunctionBean  deviceBean= (DevicefunctionBean) multipleItem;
            // drawableText and drawableId are resource ids, so an id that is not a valid resource
            // fails here at bind time.
            String name = mContext.getResources().getString(deviceBean.drawableText);
            Drawable topDrawable = mContext.getResources().getDrawable(deviceBean.drawableId);
            mTextView.setText(name);
            // Puts the icon in the top slot at its intrinsic size, giving an icon-above-label
            // tile.
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        }
    }
}
