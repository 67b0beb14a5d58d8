/*
 * Binds ColorItem rows to the color_item layout: each row shows the item's title and, unless the
 * item is a header, a swatch filled with its colour.
 */
package com.selsafen.colorchooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bitcom.app.R;

/**
 * Colour list rows: the title and a swatch of the colour; a header row shows its title alone.
 */
public class ColorAdapter extends ArrayAdapter<ColorItem> {

    public ColorAdapter(Context context) {
        super(context, R.layout.color_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every view in it is set again below, so nothing from
        // the item it showed before stays.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.color_item, parent, false);
        // title is an int, so setText treats it as a string resource id and not as text.
        ColorItem item = getItem(position);
        ((TextView) row.findViewById(R.id.color_title)).setText(item.title);
        View swatch = row.findViewById(R.id.color_swatch);
        // Header rows still get their colour set on the hidden swatch; GONE also frees the
        // swatch's space in the row.
        swatch.setVisibility(item.header ? View.GONE : View.VISIBLE);
        swatch.setBackgroundColor(item.color);
        return row;
    }
}
