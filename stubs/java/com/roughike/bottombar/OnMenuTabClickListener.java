package com.roughike.bottombar;

/**
 * Stand-in for the BottomBar library's tab listener: told the menu item id of a tapped tab.
 */
public interface OnMenuTabClickListener {
    void onMenuTabSelected(int menuItemId);

    void onMenuTabReSelected(int menuItemId);
}
