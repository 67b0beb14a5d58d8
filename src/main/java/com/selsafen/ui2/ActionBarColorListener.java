/*
 * Handles a colour picked for the action bar: it stores the colour on the ColorChooserActivity,
 * writes it into the list row at resetTarget, saves it under the action bar key and then redraws
 * the list.
 */
package com.selsafen.ui2;

import com.selsafen.colorchooser.ColorItem;
import com.selsafen.colorchooser.ColorPicker;
import com.selsafen.ui2.generic.AppConfig;

final class ActionBarColorListener implements ColorPicker {

    final ColorChooserActivity activity;


    ActionBarColorListener(ColorChooserActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onColorPicked(int color) {
        activity.actionBarColor = color;
        ColorItem item = activity.colorAdapter.getItem(activity.resetTarget);
        if (item != null) {
            item.color = color;
            activity.saveColor(AppConfig.actionbarColorKey, color);
        }
        activity.colorAdapter.notifyDataSetChanged();
    }
}
