// Stand-in for BottomBar (com.roughike.bottombar.BottomBar): a row of tabs read from bb_tabXmlResource.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {

    private static final String STATE_SUPER = "bottomBar.super";
    private static final String STATE_POSITION = "bottomBar.position";

    private final List<View> tabs = new ArrayList<>();
    private int currentPosition;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;
    private TabSelectionInterceptor tabSelectionInterceptor;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int attr = context.getResources().getIdentifier("bb_tabXmlResource", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            int xmlRes = a.getResourceId(0, 0);
            a.recycle();
            if (xmlRes != 0) {
                readTabs(xmlRes);
            }
        }
        updateTabs();
    }

    private void readTabs(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) {
                    continue;
                }
                int id = NO_ID;
                int icon = 0;
                CharSequence title = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeName(i);
                    if ("id".equals(name)) {
                        id = parser.getAttributeResourceValue(i, NO_ID);
                    } else if ("icon".equals(name)) {
                        icon = parser.getAttributeResourceValue(i, 0);
                    } else if ("title".equals(name)) {
                        int res = parser.getAttributeResourceValue(i, 0);
                        title = res != 0 ? getResources().getText(res) : parser.getAttributeValue(i);
                    }
                }
                addTab(id, icon, title);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the BottomBar tabs xml", e);
        } finally {
            parser.close();
        }
    }

    private void addTab(int id, int icon, CharSequence title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setId(id);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, pad, 0, pad);
        if (icon != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(icon);
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            tab.addView(image, new LayoutParams(size, size));
        }
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        tab.addView(text);
        final int position = tabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(position);
            }
        });
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void onTabClicked(int position) {
        int oldId = getTabId(currentPosition);
        int newId = getTabId(position);
        if (position == currentPosition) {
            if (onTabReselectListener != null) {
                onTabReselectListener.onTabReSelected(newId);
            }
            return;
        }
        if (tabSelectionInterceptor != null && tabSelectionInterceptor.shouldInterceptTabSelection(oldId, newId)) {
            return;
        }
        select(position);
    }

    private void select(int position) {
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        updateTabs();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(getTabId(position));
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == currentPosition;
            View tab = tabs.get(i);
            tab.setSelected(selected);
            tab.setAlpha(selected ? 1f : 0.55f);
            TextView text = (TextView) ((LinearLayout) tab).getChildAt(((LinearLayout) tab).getChildCount() - 1);
            text.setTextColor(selected ? Color.rgb(0x2E, 0x7D, 0x32) : Color.DKGRAY);
        }
    }

    private int getTabId(int position) {
        return tabs.get(position).getId();
    }

    public void selectTabAtPosition(int position) {
        selectTabAtPosition(position, false);
    }

    public void selectTabAtPosition(int position, boolean animate) {
        if (position < 0 || position >= tabs.size()) {
            throw new IndexOutOfBoundsException("No tab at position " + position + " (" + tabs.size() + " tabs)");
        }
        select(position);
    }

    /** The listener is told of the current tab at once, then of every change. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && !tabs.isEmpty()) {
            listener.onTabSelected(getTabId(currentPosition));
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    public void setTabSelectionInterceptor(TabSelectionInterceptor interceptor) {
        tabSelectionInterceptor = interceptor;
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        state.putInt(STATE_POSITION, currentPosition);
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
            if (!tabs.isEmpty()) {
                selectTabAtPosition(bundle.getInt(STATE_POSITION));
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
