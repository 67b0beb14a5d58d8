package com.selsafen.colorchooser;

/**
 * One row of the colour list: a title, its colour and which colour it is. A header row has no
 * colour of its own.
 */
public class ColorItem {
    public int title;
    public int color;
    public boolean header;
    public int type;

    public ColorItem(int title, int color, boolean header, int type) {
        this.title = title;
        this.color = color;
        this.header = header;
        this.type = type;
    }

    public ColorItem(int title, int color, int type) {
        this(title, color, false, type);
    }
}
