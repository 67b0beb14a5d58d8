/*
 * Handles a colour picked for the menu header: the activity's field is set in any case, while the
 * row at resetTarget is changed and the colour saved under the menu key only when that row exists.
 */
package com.selsafen.ui2;

import com.selsafen.colorchooser.ColorItem;
import com.selsafen.colorchooser.ColorPicker;
import com.selsafen.ui2.generic.AppConfig;

final class MenuHeaderColorListener implements ColorPicker {

    final ColorChooserActivity activity;


    MenuHeaderColorListener(ColorChooserActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onColorPicked(int color) {
        activity.menuHeaderColor = color;
        ColorItem item = activity.colorAdapter.getItem(activity.resetTarget);
        if (item != null) {
            item.color = color;
            activity.saveColor(AppConfig.menuColorKey, color);
        }
        activity.colorAdapter.notifyDataSetChanged();
    }
}
