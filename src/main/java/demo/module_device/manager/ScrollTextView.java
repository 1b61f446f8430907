/*
 * Cycles through a list of strings as a vertical ticker using two stacked TextViews. setList
 * installs the texts, and startScroll shows the first entry and posts a runnable. Every 3 s the
 * runnable fills both views with the current and next entries, slides one out upward by
 * scrollOffset while the other slides in, then reposts itself. stopScroll removes the runnable.
 * The flipped flag alternates which view leaves, and textIndex tracks the outgoing entry.
 */
package demo.module_device.manager;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import demo.module_device.R;

import java.util.List;

public class ScrollTextView extends LinearLayout {

    //true表示正在滚动第二个TextView，false表示正在滚动第一个TextView
    private boolean flipped = false;

    private TextView bannerView1;
    private TextView bannerView2;

    private Handler handler;
    private Runnable scrollRunnable;

    private List<String> texts;// 文本内容
    private int textIndex = 0;// 文本标记

    /**
     * Translation distance, in pixels, for both slide animations.
     */
    private int scrollOffset = 100;// 滚动大小

    private boolean scrolling = false;

    private int aStartY;
    private int aEndY;
    private int bStartY;
    private int bEndY;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout, this);

        bannerView1 = (TextView) view.findViewById(R.id.tv_banner1);
        bannerView2 = (TextView) view.findViewById(R.id.tv_banner2);

        // A no-argument Handler binds to the constructing thread's looper, so the ticker runs on
        // that thread.
        handler = new Handler();
        // 每3秒滚动到下一条文本
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                flipped = !flipped;

                // An index on the last slot means the appended copy of the first entry was just
                // shown, and restarting at 0 continues from the first entry. With [A,B,C] stored
                // as [A,B,C,A], the pairs run A→B, B→C, C→A, then A→B again.
                if (textIndex == texts.size() - 1) {
                    textIndex = 0;
                }

                // The outgoing view gets the current entry and the incoming view gets the next
                // one.
                if (flipped) {
                    bannerView1.setText(texts.get(textIndex++));
                    bannerView2.setText(texts.get(textIndex));
                } else {
                    bannerView2.setText(texts.get(textIndex++));
                    bannerView1.setText(texts.get(textIndex));
                }

                // When flipped, view 1 moves from 0 to -100 and view 2 from 100 to 0; otherwise
                // view 1 comes in from 100 and view 2 leaves to -100.
                aStartY = flipped ? 0 : scrollOffset;
                aEndY = flipped ? -scrollOffset : 0;
                ObjectAnimator aAnimator = ObjectAnimator.ofFloat(bannerView1, "translationY", aStartY, aEndY);
                aAnimator.setDuration(300);
                aAnimator.start();

                bStartY = flipped ? scrollOffset : 0;
                bEndY = flipped ? 0 : -scrollOffset;
                ObjectAnimator bAnimator = ObjectAnimator.ofFloat(bannerView2, "translationY", bStartY, bEndY);
                bAnimator.setDuration(300);
                bAnimator.start();

                handler.postDelayed(scrollRunnable, 3000);
            }
        };
    }

    public List<String> getList() {
        return texts;
    }

    public void setList(List<String> list) {
        this.texts = list;
        textIndex = 0;
        // Appends a copy of the first entry to the passed list itself, so the last transition
        // lands back on the first text.
        if (list.size() > 1) {
            list.add(list.get(0));
        }
    }

    public void startScroll(){
        // setList must be called first; an empty list makes get(0) throw.
        bannerView1.setText(texts.get(0));
        if (texts.size() > 1) {
            // The flag keeps repeated calls from posting a second runnable chain, which would
            // scroll twice as often.
            if (!scrolling) {
                scrolling = true;
                handler.postDelayed(scrollRunnable, 3000);
            }
        } else {
            scrolling = false;
        }
    }

    public void stopScroll(){
        handler.removeCallbacks(scrollRunnable);
        scrolling = false;
    }

}
