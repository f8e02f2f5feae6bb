/*
 * Holds the views of one item layout: a container, an icon, three text views and a managed image.
 * It has no behaviour of its own; callers fill and read the fields.
 */
package com.libs.userInterfaces;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.logger.Utils.BaseDao;
import com.libs.framworks.ManagedImageView;

public class BaseViewHolder<T extends BaseDao> {
    public FrameLayout containerLayout;
    public ImageView iconView;
    public TextView subtitleView;
    public TextView summaryView;
    public TextView titleView;
    public ManagedImageView imageView;
}
