/*
 * Opens a colour picker dialog when an item in ColorChooserActivity's colour list is tapped. It
 * records the tapped position in resetTarget, builds the palette from the
 * default_color_choice_values string array, and picks the current colour, listener and fragment
 * tag from the item's type. The listener it attaches, such as CallButtonColorListener or
 * DialpadColorListener, later reads resetTarget to update that same list item.
 */
package com.selsafen.ui2;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.bitcom.app.R;
import com.selsafen.colorchooser.ColorItem;
import com.selsafen.colorchooser.ColorPickerDialog;

final class ColorChoiceItemClickListener implements AdapterView.OnItemClickListener {

    final ColorChooserActivity activity;


    ColorChoiceItemClickListener(ColorChooserActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ColorItem item = activity.colorAdapter.getItem(position);
        // Stored before the null check, so resetTarget changes even when no item exists at this
        // position.
        activity.resetTarget = position;

        if (item != null) {
            // Stays null when the resource array is empty, and that null palette is passed
            // straight to ColorPickerDialog.create.
            int[] colors = null;
            String[] array = activity.getResources().getStringArray(R.array.default_color_choice_values);
            if (array != null && array.length > 0) {
                colors = new int[array.length];
                for (int i = 0; i < array.length; i++) {
                    // Each entry must be a colour string Color.parseColor accepts, such as
                    // "#FF0000"; an entry it cannot parse throws IllegalArgumentException and no
                    // dialog opens.
                    colors[i] = Color.parseColor(array[i]);
                }
            }

            ColorPickerDialog dlg;
            // Types 2, 3 and 4 pick the call button, menu header and dial pad colours; every other
            // type value, including unknown ones, opens the action bar colour under the "header"
            // tag.
            switch (item.type) {
                case 2:
                    dlg = ColorPickerDialog.create(colors, activity.callButtonColor);
                    dlg.setListener(activity.callButtonPicker);
                    dlg.show(activity.getFragmentManager(), "callbutton");
                    break;
                case 3:
                    dlg = ColorPickerDialog.create(colors, activity.menuHeaderColor);
                    dlg.setListener(activity.menuHeaderPicker);
                    dlg.show(activity.getFragmentManager(), "menu");
                    break;
                case 4:
                    dlg = ColorPickerDialog.create(colors, activity.dialPadColor);
                    dlg.setListener(activity.dialPadPicker);
                    dlg.show(activity.getFragmentManager(), "dialpad");
                    break;

                default:
                    dlg = ColorPickerDialog.create(colors, activity.actionBarColor);
                    dlg.setListener(activity.actionBarPicker);
                    dlg.show(activity.getFragmentManager(), "header");
                    break;
            }

        }
    }

}
