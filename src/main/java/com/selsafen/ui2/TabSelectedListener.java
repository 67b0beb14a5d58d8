/*
 * Moves the main screen's pager to the page of the tab the user picks by passing its position to
 * MainActivity.selectPage; unselecting a tab or picking the same tab again does nothing.
 */
package com.selsafen.ui2;

final class TabSelectedListener implements android.support.design.widget.TabLayout.OnTabSelectedListener {

    final MainActivity activity;


    TabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onTabSelected(android.support.design.widget.TabLayout.Tab selected) {
        MainActivity.selectPage(selected.getPosition());
    }

    @Override
    public final void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {
    }
}
