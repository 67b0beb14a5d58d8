package com.selsafen.colorchooser;

/**
 * Told the colour the user tapped.
 */
public interface ColorPicker {
    void onColorPicked(int color);
}
