package com.widget;

import com.bitcom.app.R;

/**
 * Attribute sets of the app's own views.
 */
public final class Styleable {
    public static final int[] CircularImageView = R.styleable.CircularImageView;
}
