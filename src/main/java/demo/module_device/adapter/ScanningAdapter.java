/*
 * Binds scanned Bluetooth devices into list rows, each with a name, a MAC, a bond-status icon and
 * an add icon that can be swapped for a progress bar. Only item type 1 is registered, and only
 * type 1 is bound. setItemChoose first sets the row's selected state and click handling from the
 * device's scan-record code. It then reads the base class's per-position checked flag to choose
 * between the add icon and the spinner. Rows whose code is BOND_NONE get a click listener that
 * forwards to the base class's mListener.
 */
package demo.module_device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import demo.module_device.R;
import demo.module_device.moudle.bean.MyBleDevice;

import library.base.SingleSelectAdapter;
import library.base.baseRecycleAdapter.SuperViewHolder;
import library.signal.base.MultipleItem;
import library.signal.ble_utils.BondStatus;

public class ScanningAdapter extends SingleSelectAdapter<MyBleDevice> {


    public ScanningAdapter(Context context) {
        super(context);
        addItemType(1, R.layout.scanning_adapter);
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, int position) {
        MultipleItem item = getDataList().get(position);
        // Item types other than 1 fall through the switch and leave the recycled row as it was.
        switch (item.getItemType()) {
            case 1:
                setItemChoose(holder, position, item);
                break;
        }
    }


    @Override
    protected void setItemChoose(final SuperViewHolder holder,final int position,final MultipleItem item) {
        ImageView imageView = holder.getView(R.id.bindStatus);
        TextView mName = holder.getView(R.id.scanningName);
        TextView mMac = holder.getView(R.id.scanningMac);
        ImageView mImgAdd = holder.getView(R.id.mImgAdd);
        ProgressBar mProgres = holder.getView(R.id.mProgres);

        if(item instanceof MyBleDevice){
            MyBleDevice mMyBleDevice = (MyBleDevice) item;
            String mScanRecord =mMyBleDevice.mScanRecord;
            // Rows are recycled, so the listener is cleared before this device's code decides
            // whether it gets one; otherwise a row once bound to a BOND_NONE device would stay
            // clickable.
            holder.itemView.setOnClickListener(null);
            // Codes other than BOND_NONE and ERROR leave the selected states as the recycled row
            // last had them.
            if(BondStatus.BondStatusEum.BOND_NONE.getmCode().equals(mScanRecord)){
                //未绑定
                imageView.setSelected(true);
                mName.setSelected(true);
                mMac.setSelected(true);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener == null) {
                            return;
                        }
                        // Reports the position captured when the row was bound, together with the
                        // device item.
                        mListener.onClick(position, item);
                    }
                });
            }else if(BondStatus.BondStatusEum.ERROR.getmCode().equals(mScanRecord)){//失败
                imageView.setSelected(false);
                mName.setSelected(false);
                mMac.setSelected(false);
            }

            // With an empty device name the MAC is shown on the name line instead.
            if(!TextUtils.isEmpty(mMyBleDevice.mDeviceName)){
                mName.setText(mMyBleDevice.mDeviceName);
            }else {
                mName.setText(mMyBleDevice.mDeviceMac);
            }


            if(!TextUtils.isEmpty(mMyBleDevice.mDeviceMac))
                mMac.setText(mMyBleDevice.mDeviceMac);


        }

        // A set checked flag for this position hides the add icon and shows the progress bar; an
        // unset flag does the reverse.
        if(mCheckedTagArray.get(position)){
            mImgAdd.setVisibility(View.GONE);
            mProgres.setVisibility(View.VISIBLE);
        }else {
            mImgAdd.setVisibility(View.VISIBLE);
            mProgres.setVisibility(View.GONE);
        }

    }
}
