/*
 * Holds a contact row's name, number and photo views, stored as the row's tag.
 */
package com.selsafen.ui2.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {

	TextView nameView;

	TextView numberView;

	ImageView photoView;
}
