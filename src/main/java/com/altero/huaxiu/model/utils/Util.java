/*
 * Turns a bitmap into JPEG bytes at quality 85 by compressing it into a growable in-memory stream
 * and copying its contents out.
 */
package com.altero.huaxiu.model.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的工具
 */
public class Util {

    //缩略图转字节数组（JPEG，微信限制缩略图大小）
    public static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        return output.toByteArray();
    }
}
