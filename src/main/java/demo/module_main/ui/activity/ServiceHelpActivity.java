/*
 * Shows a fixed list of help articles in a RecyclerView and opens the tapped article's URL through
 * an ACTION_VIEW intent. initView sets up a vertical LinearLayoutManager and the adapter, fills it
 * from buildHelpList, and registers an item click listener. onHandleMessage does nothing with any
 * event this screen receives.
 */
package demo.module_main.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_main.R;
import demo.module_main.R2;
import demo.module_main.adapter.ServiceHelpAdapter;
import demo.module_main.contract.IServiceHelpContract;
import demo.module_main.moudle.bean.ServiceHelpBean;
import demo.module_main.presenter.ServiceHelpPresenter;

import java.util.ArrayList;
import java.util.List;

import library.base.SingleSelectAdapter;
import library.base.mvp.v.activity.BaseFragmentActivity;
import library.signal.bean.BaseBleEvent;

@Route(path = "/module_main/ServiceHelpActivity")
public class ServiceHelpActivity extends BaseFragmentActivity<ServiceHelpPresenter> implements IServiceHelpContract.IView {
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    ServiceHelpAdapter adapter;



    @Override
    protected int returnLayoutId() {
        return R.layout.activity_servicehelp;
    }

    @Override
    protected ServiceHelpPresenter createPresenter() {
        return new ServiceHelpPresenter();
    }

    @Override
    protected void initView() {
        // The layout manager and adapter must be set before data arrives, so the list is laid out
        // from the first setDataList.
        adapter = new ServiceHelpAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        adapter.setDataList(buildHelpList());

        adapter.setItemSelectClickListener(new SingleSelectAdapter.ItemClickListener() {
            @Override
            public void onClick(int position, Object obj) {
                // The type check and the empty-URL check mean an item of another class, or one
                // without a URL, does nothing when tapped.
                if(obj instanceof ServiceHelpBean){
                    String url = ((ServiceHelpBean) obj).url;
                    if(!TextUtils.isEmpty(url)){
                        Uri uri = Uri.parse(url);
                        // ACTION_VIEW with an http URI lets the system choose a handler, typically
                        // a browser, rather than opening the page inside the app.
                        Intent itView = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(itView);
                    }

                }
            }
        });
    }

    @Override
    protected void onHandleMessage(BaseBleEvent event) {

    }

    /**
     * Builds three entries, each pairing a URL with a title taken from string resources; list
     * order is display order.
     */
    private List<ServiceHelpBean> buildHelpList(){
        List<ServiceHelpBean> list = new ArrayList<>();
        list.add(new ServiceHelpBean("http://help.example/faq/article1",getResources().getString(R.string.faq_text3)));
        list.add(new ServiceHelpBean("http://help.example/faq/article2",getResources().getString(R.string.faq_text4)));
        list.add(new ServiceHelpBean("http://help.example/faq/article3",getResources().getString(R.string.faq_text5)));
        return list;
    }
}
