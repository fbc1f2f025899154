/*
 * Wraps the support library's drawer toggle for the main screen, so the toolbar's navigation
 * button opens and closes drawerLayout, and keeps the MainActivity it serves.
 */
package com.ralretra.weatherradar.theweather;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

/**
 * The main screen's drawer toggle: the toolbar's navigation button opens and closes the drawer.
 */
class MainDrawerToggle extends ActionBarDrawerToggle {
    final MainActivity activity;

    /**
     * The plain activity goes to the toggle itself, while mainActivity is the one kept in the
     * field.
     */
    MainDrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(activity, drawerLayout, toolbar, openRes, closeRes);
        this.activity = mainActivity;
    }
}
