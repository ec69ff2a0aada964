/*
 * Rounds the corners of a bitmap for Glide. transform first lets CenterCrop scale and crop the
 * bitmap to the target size, then rounds all four corners or only the top two, using one radius in
 * pixels. The radius and the corner type together identify the transform, so equals, hashCode and
 * updateDiskCacheKey all use both. Glide can then reuse a cached result only for the same pair.
 */
package com.altero.huaxiu.view.view;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角图片：居中裁剪后，按 CornerType 把指定的角切成圆角（半径单位 px）
 */
public class GlideRoundedCornersTransform extends CenterCrop {

    private static final String ID = "com.altero.huaxiu.view.view.GlideRoundedCornersTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final float mRadius;
    private final CornerType mCornerType;

    public enum CornerType {
        ALL,
        TOP_LEFT_TOP_RIGHT
    }

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        this.mRadius = radius;
        this.mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        if (mCornerType == CornerType.TOP_LEFT_TOP_RIGHT) {
            // Glide takes the corners in the order top-left, top-right, bottom-right, bottom-left,
            // so the two zeros keep the bottom corners square.
            return TransformationUtils.roundedCorners(pool, bitmap, mRadius, mRadius, 0, 0);
        }
        return TransformationUtils.roundedCorners(pool, bitmap, mRadius, mRadius, mRadius, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundedCornersTransform)) {
            return false;
        }
        GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
        return other.mRadius == mRadius && other.mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + Float.floatToIntBits(mRadius)) * 31 + mCornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes follow the id: four for the float radius, then four for the enum ordinal.
        // For example, radius 8f with ALL adds the bits of 8f and then 0.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(mRadius).putInt(mCornerType.ordinal()).array());
    }
}
