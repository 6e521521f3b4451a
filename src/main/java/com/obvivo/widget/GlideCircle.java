package com.obvivo.widget;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide 圆形裁剪(头像)
 */
public class GlideCircle extends CircleCrop {
}
