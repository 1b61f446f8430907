/*
 * Hotline screen that shows a number and, when its row is tapped, opens the phone dialer with that
 * number filled in. ButterKnife binds the two views and the click handler.
 */
package demo.module_person.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_person.R;
import demo.module_person.R2;
import demo.module_person.contract.IConsumerHotlineContract;
import demo.module_person.presenter.ConsumerHotlinePresenter;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.signal.bean.BaseBleEvent;

@Route(path = "/module_person/ConsumerHotlineActivity")
public class ConsumerHotlineActivity extends BaseFragmentActivity<ConsumerHotlinePresenter> implements IConsumerHotlineContract.IView {

    /**
     * The annotations use R2 ids rather than R because ButterKnife needs constant ids in library
     * modules.
     */
    @BindView(R2.id.ll_dial_number)
    LinearLayout llDialNumber;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_consumerhotline;
    }

    @Override
    protected ConsumerHotlinePresenter createPresenter() {
        return new ConsumerHotlinePresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onHandleMessage(BaseBleEvent msg) {
    }

    @OnClick(R2.id.ll_dial_number)
    public void onClick() {
        // ACTION_DIAL only fills in the dialer and does not place the call, so no call permission
        // is needed; the number is the text view's current content.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhone.getText())));
    }
}
