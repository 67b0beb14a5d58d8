/*
 * Shows the given colours as a four-column grid of swatches inside an AlertDialog and hands the
 * tapped colour to a ColorPicker. create stores the colours and the selected value in the
 * fragment's arguments, and onCreateDialog reads them back to build the grid. The owner must call
 * setListener to receive the choice.
 */
package com.selsafen.colorchooser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * A grid of colour swatches; the selected one is marked, and a tap tells the listener.
 */
public class ColorPickerDialog extends DialogFragment {

    /**
     * Not kept in the arguments, so a dialog the system re-creates has no listener until
     * setListener is called again; until then a tap only dismisses.
     */
    private ColorPicker listener;

    public static ColorPickerDialog create(int[] colors, int selected) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle args = new Bundle();
        args.putIntArray("colors", colors);
        args.putInt("selected", selected);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ColorPicker listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int[] colors = getArguments().getIntArray("colors");
        final int selected = getArguments().getInt("selected");
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return colors.length;
            }

            public Object getItem(int position) {
                return colors[position];
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                TextView swatch = new TextView(parent.getContext());
                swatch.setMinHeight(120);
                swatch.setBackgroundColor(colors[position]);
                // Marked by value, not by position: with colours {red, green, blue} and selected
                // equal to green, only position 1 gets the mark, and equal colours would all be
                // marked.
                swatch.setText(colors[position] == selected ? "\u2713" : "");
                return swatch;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null)
                    listener.onColorPicked(colors[position]);
                // Dismisses after the listener has run, whether or not one was set.
                dismiss();
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(grid).create();
    }
}
