/*
 * Shows a three-page guide pager with a dot indicator. Choosing a page in the pager checks the
 * matching radio button. Tapping the last page marks the app as started before, stores a version
 * name and moves on through startNextActivity.
 */
package demo.module_splash.v.activity;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import demo.module_splash.R;
import demo.module_splash.contract.ISplashContract;
import demo.module_splash.p.SplashOnePresenter;

import java.util.ArrayList;
import java.util.List;

import library.common.share.SharedManager;
import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;

/**
 * 无动画启动页一(适用于无动画的页面)
 */
public class SplashOneActivity extends BaseSplashActivity<SplashOnePresenter> implements ISplashContract.IView {
    /**
     * There is one guide page for each entry. The indicator has exactly three buttons, so adding
     * an entry here also needs a new button and a new case in onPageSelected.
     */
    private static final int[] iconResIds = {R.mipmap.icon_1, R.mipmap.icon_2, R.mipmap.icon_3};
    ViewPager viewPager;
    RadioGroup radioGroup;
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    
    @Override
    protected int returnLayoutId() {
        return R.layout.layout_for_splash_activity;
    }
    
    @Override
    protected SplashOnePresenter createPresenter() {
        return new SplashOnePresenter();
    }

    /**
     * 初始化引导页
     */
    @Override
    protected void getSplashType() {
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        radioGroup = (RadioGroup)findViewById(R.id.mRadioGroup);
        radioButton1 = (RadioButton)findViewById(R.id.mRadioButton1);
        radioButton2 = (RadioButton)findViewById(R.id.mRadioButton2);
        radioButton3 = (RadioButton)findViewById(R.id.mRadioButton3);
        radioGroup.setVisibility(View.VISIBLE);
        final List<ImageView> views = new ArrayList<>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );  //循环 iconResIds 创建每一页的引导图
        for (int index : iconResIds) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);  //空间全图类型,图片裁剪居中
            iv.setImageResource(index);   //设置图片
            views.add(iv);            //存放 viewpager需要的 View
        }
        // Only the last page reacts to a tap, so the guide can be left only from its final page.
        views.get(views.size() - 1).setOnClickListener(new View.OnClickListener() {   //给最后一个ImageView添加点击事件
            @Override
            public void onClick(View v) {
                // Storing false means later launches can skip this guide, if the base class checks
                // this key.
                SharedManager.getInstance().setValue("key_is_first_start_app", false);  //标记已不是第一次启动
                SharedManager.getInstance().setValue("key_version_name", "1.2.4");
                startNextActivity();
            }
        });
        viewPager.setVisibility(View.VISIBLE);
        radioGroup.setVisibility(View.VISIBLE);
        // Pages are created once, up front, and reused. The adapter only adds views to and removes
        // them from the container.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }
            
            @Override
            public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison finds it.
                return arg0 == arg1;
            }
            
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The view is removed but stays in the list, so instantiateItem can add it again
                // when the user swipes back.
                container.removeView(views.get(position));
            }
            
            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtils.e("mGuideViewpager instantiateItem position : " + position);
                // Positions 0 to 2 select the matching dot. Any other position leaves the
                // indicator unchanged.
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.mRadioButton1);   //选中对应页的指示点
                        break;
                    case 1:
                        radioGroup.check(R.id.mRadioButton2);
                        break;
                    case 2:
                        radioGroup.check(R.id.mRadioButton3);
                    default:
                        break;
                }
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
    }
    
    @Override
    protected void onHandleMessage(BaseBleEvent event) {
    
    }

}
