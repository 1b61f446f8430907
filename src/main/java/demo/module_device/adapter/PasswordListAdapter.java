/*
 * Binds PasswordBean entries to selectable list rows built on SingleSelectAdapter.
 * onBindItemHolder sends item type 1 to setItemChoose, which first lets the superclass apply the
 * selection state. It then fills an icon chosen from the password, fingerprint or card type code,
 * the name, the hex id shown in decimal, the formatted insertion time and a corner tag.
 */
package demo.module_device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.haozhang.lib.SlantedTextView;

import demo.module_device.R;

import library.base.SingleSelectAdapter;
import library.base.baseRecycleAdapter.SuperViewHolder;
import library.signal.base.MultipleItem;
import library.signal.bean.gendao.PasswordBean;
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.utils.StringChangeTool;

public class PasswordListAdapter extends SingleSelectAdapter {


    public PasswordListAdapter(Context mContext) {
        super(mContext);
        addItemType(1, R.layout.passwordlist);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        MultipleItem multipleItem = (MultipleItem) getDataList().get(position);
        switch (multipleItem.getItemType()) {
            case 1:
                setItemChoose(holder, position, multipleItem);
                break;
        }
    }

    @Override
    protected void setItemChoose(SuperViewHolder holder, int position, MultipleItem multipleItem) {
        // The superclass goes first so that selection handling is applied before the row fields
        // are filled.
        super.setItemChoose(holder, position, multipleItem);
        final SlantedTextView mSlantedTextView = holder.getView(R.id.mSlantedTextView);
        final TextView mName = holder.getView(R.id.mName);
        final TextView mId = holder.getView(R.id.mId);
        final TextView mTime = holder.getView(R.id.mTime);
        final ImageView mImageView = holder.getView(R.id.mImageView);

        if (multipleItem instanceof PasswordBean) {
            PasswordBean passwordBean = (PasswordBean) multipleItem;
            // The icon comes from matching getBleType against the UserType codes. An unmatched
            // type, or an item that is not a PasswordBean, leaves the previous image in place.
            if (GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD.getCode().equals(passwordBean.getBleType())) {
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.item_password));
            } else if (GetUserInfoListAsync.UserType.CC_USER_TYPE_FP.getCode().equals(passwordBean.getBleType())) {
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.item_fingerprint));
            } else if (GetUserInfoListAsync.UserType.CC_USER_TYPE_CARD.getCode().equals(passwordBean.getBleType())) {
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.item_card));
            }
            // Name and id are written only when non-empty; otherwise they keep text from an
            // earlier binding.
            if (!TextUtils.isEmpty(passwordBean.getPsdName())) {
                mName.setText(passwordBean.getPsdName());
            }
            if (!TextUtils.isEmpty(passwordBean.getPsdId())) {
                // The hex id is shown in decimal, so "0a" becomes ID:10. A non-hex id makes
                // parseInt throw NumberFormatException.
                mId.setText("ID:" + Integer.parseInt(passwordBean.getPsdId(),16));
            }
            // Unlike name and id, the time is always overwritten.
            mTime.setText(StringChangeTool.getStringDate(passwordBean.getInserTime()));
            // Gray hasload tag when getIsUpdate is true, orange noload tag otherwise, matching the
            // door-record rows.
            if (passwordBean.getIsUpdate()){
                mSlantedTextView.setText(R.string.hasload);
                mSlantedTextView.setSlantedBackgroundColor(mContext.getResources().getColor(R.color.gray_defult));

            }else {
                mSlantedTextView.setText(R.string.noload);
                mSlantedTextView.setSlantedBackgroundColor(mContext.getResources().getColor(R.color.color_org));
            }
        }

    }
}
