/*
 * Binds door-lock unlock records to list rows: each DoorRecordBean fills an icon, an unlock-method
 * label, the unlocker's id, its time and a corner tag. A record whose second method code is not
 * "00" is shown as a two-step unlock; otherwise a single-method layout is chosen from the first
 * code. Checks on special id pairs then overwrite what those branches set, so the order of the
 * checks decides what the row finally shows.
 */
package demo.module_device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.haozhang.lib.SlantedTextView;

import demo.module_device.R;

import library.base.baseRecycleAdapter.BaseMultiAdapter;
import library.base.baseRecycleAdapter.SuperViewHolder;
import library.common.util.LogUtils;
import library.signal.base.MultipleItem;
import library.signal.bean.gendao.DoorRecordBean;
import library.signal.utils.StringChangeTool;

public class DoorLockAdapter extends BaseMultiAdapter {

    public DoorLockAdapter(Context mContext) {
        super(mContext);
        // Type 1 is the only type registered, and onBindItemHolder binds nothing for any other
        // type.
        addItemType(1, R.layout.doorlock_adapter);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        MultipleItem multipleItem = (MultipleItem) getDataList().get(position);

        switch (multipleItem.getItemType()) {
            case 1:
                itemOne(holder, position, multipleItem);
                break;
        }
    }

    /**
     * Items that are not a DoorRecordBean leave every view in the row untouched.
     */
    protected void itemOne(SuperViewHolder holder, int position, MultipleItem multipleItem) {
        final SlantedTextView mSlantedTextView = holder.getView(R.id.mSlantedTextView);
        final ImageView mOpenImgType = holder.getView(R.id.mOpenImgType);
        final TextView mOpenType = holder.getView(R.id.mOpenType);
        final TextView mOpenId = holder.getView(R.id.mOpenId);
        final TextView mOpenTime = holder.getView(R.id.mOpenTime);

        if (multipleItem instanceof DoorRecordBean) {
            final DoorRecordBean doorRecordBean = (DoorRecordBean) multipleItem;
            LogUtils.e(" RxExceptionHandler bean.toString() : "+doorRecordBean.toString());

            // Both method codes are passed through StringChangeTool.bu0 with 2 before being
            // compared to the two-character cases. The two-step switches use the raw getters
            // instead, which is why they list both "1" and "01".
            String dopentype = StringChangeTool.bu0(doorRecordBean.getDopentype(), 2);
            String dopentype2 = StringChangeTool.bu0(doorRecordBean.getDopentype2(), 2);

            // A null code stops binding before any view is set, so the row keeps whatever it
            // showed before.
            if (dopentype == null) {
                return;
            }
            if (dopentype2 == null) {
                return;
            }
            // A second code other than "00" means a two-method unlock. For example, codes "01"
            // then "02" give the label password+fingerprint.
            if (!dopentype2.equals("00")) {
                String openType1="";
                String openType2="";
                switch (doorRecordBean.getDopentype()){
                    case "1":
                    case "01":
                        openType1=mContext.getString(R.string.core_mode_password);
                        break;
                    case "2":
                    case "02":
                        openType1=mContext.getString(R.string.core_mode_fingerprint);
                        break;
                    case "3":
                    case "03":
                        openType1=mContext.getString(R.string.ic_card);
                        break;
                }
                switch (doorRecordBean.getDopentype2()){
                    case "1":
                    case "01":
                        openType2=mContext.getString(R.string.core_mode_password);
                        break;
                    case "2":
                    case "02":
                        openType2=mContext.getString(R.string.core_mode_fingerprint);
                        break;
                    case "3":
                    case "03":
                        openType2=mContext.getString(R.string.ic_card);
                        break;
                }
                // A stored name replaces the generic method label for that step; an unknown code
                // with no name leaves that half empty.
                if (!TextUtils.isEmpty(doorRecordBean.getDopenname())){
                    openType1=doorRecordBean.getDopenname();
                }
                if (!TextUtils.isEmpty(doorRecordBean.getDopenname2())){
                    openType2=doorRecordBean.getDopenname2();
                }
                mOpenImgType.setImageResource(R.drawable.icon_type_double_check);
                mOpenType.setText(openType1+"+"+openType2);
                // Ids are hex strings shown in decimal, so "1f" becomes ID:31. A non-hex id makes
                // parseInt throw NumberFormatException.
                mOpenId.setText("ID:" + Integer.parseInt(doorRecordBean.getDopenid(),16)+ " ID:" + Integer.parseInt(doorRecordBean.getDopenid2(),16));
            } else {
                // Codes "00" and "04" show the id as a phone number without hex parsing. A code
                // outside "00" to "05" leaves the icon, label and id unchanged.
                switch (dopentype) {
                    case "00":
                        mOpenImgType.setImageResource(R.drawable.icon_type_app);
                        mOpenType.setText(R.string.open_lock_app);
                        mOpenId.setText(mContext.getString(R.string.phone_number)+":" + doorRecordBean.getDopenid());
                        break;
                    case "01":
                        mOpenImgType.setImageResource(R.drawable.icon_type_password);
                        mOpenType.setText(R.string.open_lock_password);
                        mOpenId.setText("ID:" + Integer.parseInt(doorRecordBean.getDopenid(),16));
                        break;
                    case "02":
                        mOpenImgType.setImageResource(R.drawable.icon_type_fingerprint);
                        mOpenType.setText(R.string.open_lock_fingerprint);
                        mOpenId.setText("ID:" + Integer.parseInt(doorRecordBean.getDopenid(),16));
                        break;
                    case "03":
                        mOpenImgType.setImageResource(R.drawable.icon_type_card);
                        mOpenType.setText(R.string.open_lock_ic_card);
                        mOpenId.setText("ID:" + Integer.parseInt(doorRecordBean.getDopenid(),16));
                        break;
                    case "04":
                        mOpenImgType.setImageResource(R.drawable.icon_type_app);
                        mOpenType.setText(R.string.open_lock_app);
                        mOpenId.setText(mContext.getString(R.string.phone_number)+":" + doorRecordBean.getDopenid());
                        break;
                    case "05":
                        mOpenImgType.setImageResource(R.drawable.icon_type_app);
                        mOpenType.setText(R.string.open_lock_once);
                        mOpenId.setText("ID:" + Integer.parseInt(doorRecordBean.getDopenid(),16));
                        break;
                }
                // A non-empty name swaps the label for the open_lock_by text but keeps the icon
                // and id set above.
                if (!TextUtils.isEmpty(doorRecordBean.getDopenname())){
                    mOpenType.setText(mContext.getString(R.string.open_lock_by, doorRecordBean.getDopenname()));
                }
            }
            // Runs after both branches and overwrites them: when both ids are "00" and the first
            // code is not "00" or "04", the row shows the manager with ID:0.
            if ("00".equals(doorRecordBean.getDopenid()) && "00".equals(doorRecordBean.getDopenid2())&&!"00".equals(doorRecordBean.getDopentype())&&!"04".equals(doorRecordBean.getDopentype())) {
                mOpenImgType.setImageResource(R.drawable.icon_type_password);
                mOpenType.setText(mContext.getString(R.string.open_lock_by, mContext.getString(R.string.manager)));
                mOpenId.setText("ID:" + Integer.parseInt(doorRecordBean.getDopenid(),16));
            }
            // Checked last, so it wins over everything above. Id "1f" with second id "00" is shown
            // as a one-time password unlock, with ID:31.
            if ("1f".equals(doorRecordBean.getDopenid()) && "00".equals(doorRecordBean.getDopenid2())) {
                mOpenImgType.setImageResource(R.drawable.icon_type_otp);
                mOpenType.setText(mContext.getString(R.string.open_lock_by, mContext.getString(R.string.one_password)));
                mOpenId.setText("ID:" + Integer.parseInt(doorRecordBean.getDopenid(),16));
            }
            // Time is written only when present; an empty time leaves the previous text in place.
            if (!TextUtils.isEmpty(doorRecordBean.getDopentime())) {
                mOpenTime.setText( doorRecordBean.getDopentime());
            }

            // Gray hasload tag when getIsUpdate is true, orange noload tag otherwise.
            if (doorRecordBean.getIsUpdate()){
                mSlantedTextView.setText(R.string.hasload);
                mSlantedTextView.setSlantedBackgroundColor(mContext.getResources().getColor(R.color.gray_defult));

            }else {
                mSlantedTextView.setText(R.string.noload);
                mSlantedTextView.setSlantedBackgroundColor(mContext.getResources().getColor(R.color.color_org));
            }
        }
    }
}
