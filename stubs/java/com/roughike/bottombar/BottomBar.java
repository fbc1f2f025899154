package com.roughike.bottombar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Stand-in for the BottomBar library: a row of text tabs, one per item of a menu resource, put
 * under the activity's content; reports taps and keeps the selected tab across recreation.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {
    private static final String KEY = "bottomBarSelectedTab";
    private int selected;
    private int[] itemIds = new int[0];
    private OnMenuTabClickListener listener;

    private BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#212121"));
    }

    public static BottomBar attach(Activity activity, Bundle savedInstanceState) {
        BottomBar bar = new BottomBar(activity);
        if (savedInstanceState != null) {
            bar.selected = savedInstanceState.getInt(KEY, 0);
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View page = content.getChildAt(0);
        content.removeView(page);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(VERTICAL);
        column.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        column.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(column);
        return bar;
    }

    public void setItems(int menuRes) {
        PopupMenu popup = new PopupMenu(getContext(), this);
        popup.inflate(menuRes);
        Menu menu = popup.getMenu();
        removeAllViews();
        itemIds = new int[menu.size()];
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            itemIds[i] = menu.getItem(i).getItemId();
            // Each tab is a text view showing only the item's title, unlike the BottomBar library,
            // which also shows the menu item's icon; these tabs carry no ids.
            TextView tab = new TextView(getContext());
            tab.setText(menu.getItem(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        mark();
    }

    public void setOnMenuTabClickListener(OnMenuTabClickListener listener) {
        this.listener = listener;
        if (selected < itemIds.length) {
            listener.onMenuTabSelected(itemIds[selected]);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY, selected);
    }

    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        boolean again = position == selected;
        selected = position;
        mark();
        if (listener == null) {
            return;
        }
        if (again) {
            listener.onMenuTabReSelected(itemIds[position]);
        } else {
            listener.onMenuTabSelected(itemIds[position]);
        }
    }

    private void mark() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == selected ? Color.WHITE : Color.GRAY);
            tab.setBackgroundColor(i == selected ? Color.parseColor("#0D47A1") : Color.TRANSPARENT);
        }
    }
}
