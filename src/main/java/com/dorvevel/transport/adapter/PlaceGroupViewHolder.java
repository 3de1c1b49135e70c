/*
 * Caches a place group row's name text and checkbox for recycled views.
 */
package com.dorvevel.transport.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class PlaceGroupViewHolder {
    TextView placeView;
    CheckBox checkBox;
}
