/*
 * Device list adapter that binds single-select rows of Bluetooth devices, showing name and MAC and
 * marking the row whose MAC equals the currently connected one. onBindItemHolder filters on item
 * type, then setItemChoose lets the base class apply its selection handling before this class
 * fills the text and check mark.
 */
package demo.module_splash.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import demo.module_splash.R;

import library.base.SingleSelectAdapter;
import library.base.baseRecycleAdapter.SuperViewHolder;
import library.signal.base.MultipleItem;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.gendao.DeviceBean;

public class DeviceListAdapter extends SingleSelectAdapter {


    public DeviceListAdapter(Context context) {
        super(context);
        // Registers layout device_list for item type 1, the only type this adapter binds.
        addItemType(1, R.layout.device_list);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder helper, int position) {
        MultipleItem multipleItem = (MultipleItem) this.getDataList().get(position);
        // Items of any other type are left without binding, so their recycled views keep earlier
        // content.
        if (multipleItem.getItemType() == 1) {
            setItemChoose(helper, position, multipleItem);
        }
    }


    @Override
    public void setItemChoose(SuperViewHolder helper, int position, MultipleItem multipleItem) {
        super.setItemChoose(helper, position, multipleItem);
        TextView mTextView = helper.getView(R.id.mTextView);
        TextView mSmallTextView = helper.getView(R.id.mSmallTextView);
        ImageView mCheckImg = helper.getView(R.id.mCheckImg);
        if (multipleItem instanceof DeviceBean) {
            DeviceBean deviceBean = (DeviceBean) multipleItem;
            mTextView.setText(deviceBean.dname);
            mSmallTextView.setText(deviceBean.dmac);
            // The selection mark follows the stored current MAC rather than the base class's
            // chosen position; a matching row turns green and checked, every other row gray and
            // unchecked.
            if (new CurrentMacBean().getCurrentBleMac().equals(deviceBean.getDmac())) {
                mTextView.setTextColor(mContext.getResources().getColor(R.color.main_color_green));
                mCheckImg.setSelected(true);
            } else {
                mTextView.setTextColor(mContext.getResources().getColor(R.color.gray_43));
                mCheckImg.setSelected(false);
            }
        }
    }



}
