package com.yy.mobile.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the host's round image view; the sheet's Glide request crops the image round. */
public class CircleCompatImageView extends ImageView {
    public CircleCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
