/*
 * Loads Android bitmaps from a file path, a byte array or a content Uri, shrinks them with
 * power-of-two sampling, and turns a picked image into upload data. decodeBitmap picks the source.
 * loadSampledBitmap and decodeSampledBitmap first measure the image, then decode it again with an
 * inSampleSize. buildImageUploadPair chains decodeSampledBitmap, downscaleBitmap and a JPEG
 * quality loop, and returns the bitmap together with its Base64 JPEG text. readStreamToBytes
 * drains a stream into memory.
 */
package com.belvatra.fendarix.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * 图像处理工具类
 *
 */
public class BitmapUtils {

    /**
     * When maxSideLength is above zero, the image is decoded once to read its size. The measured
     * side is the width alone when iseWidth is true, otherwise the longer side. That side and
     * maxSideLength give the sample. When maxSideLength is zero or less, options stays null and
     * the image is decoded at full size. An exception in the final decode yields null.
     */
    public static Bitmap loadSampledBitmap(String srcBitmapFilePath, byte[] bitmapData, Context context,
                                           Uri imageUriPath, int maxSideLength, boolean iseWidth) {
        Bitmap bitmap = null;
        //指定采样大小
        BitmapFactory.Options options = null;
        if (maxSideLength > 0) {
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inJustDecodeBounds = false;
            // Only outWidth and outHeight are read after this call; the bitmap it returns is
            // dropped.
            decodeBitmap(srcBitmapFilePath, bitmapData, context, imageUriPath, o2);

            int maxValue = 0;
            if (iseWidth) {
                maxValue = o2.outWidth;
            } else {
                maxValue = Math.max(o2.outWidth, o2.outHeight);
            }

            // Example: a 3000-pixel side with maxSideLength 500 halves to 1500 (sample 2), then to
            // 750 (sample 4). It stops there because 750 is below 1000, so the image decodes with
            // a side of about 750.
            int sample = computeSampleSize(maxValue, maxSideLength);
            //采样
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        try {
            bitmap = decodeBitmap(srcBitmapFilePath, bitmapData, context, imageUriPath, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 解析Bitmap（依次尝试文件路径、字节数组、Uri）
     */
    public static Bitmap decodeBitmap(String srcBitmapFilePath, byte[] bitmapData, Context context,
                                      Uri imageUriPath, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        // Only one source is used, in the order path, bytes, Uri, even if several are passed. If
        // all three are null, the result is null. The Uri branch needs a non-null context.
        if (srcBitmapFilePath != null) {
            bitmap = BitmapFactory.decodeFile(srcBitmapFilePath, options);
        } else if (bitmapData != null) {
            bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, options);
        } else if (imageUriPath != null) {
            ContentResolver cr = context.getContentResolver();
            // A failure to open or decode the Uri stream is printed, and the method returns null.
            try {
                InputStream stream = cr.openInputStream(imageUriPath);
                bitmap = BitmapFactory.decodeStream(stream, null, options);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * @param value      原始图片边长[原始图片的宽度或者高度]
     * @param sideLength 程序希望图片满足的边长
     * @return inSampleSize
     */
    private static int computeSampleSize(int value, int sideLength) {
        int initialSize = 1;
        int SampleSize = initialSize;
        int count = 0;
        // The loop halves the value while it is still at least twice sideLength, doubling the
        // sample each time. So the sampled side ends between sideLength and twice sideLength.
        // After 10 halvings the loop stops, which caps the sample at 1024.
        while (count < 10) {
            if (value < sideLength * 2) {
                break;
            }
            value /= 2;
            SampleSize *= 2;
            count++;
        }
        return SampleSize;
    }

    /**
     * Returns a Vector whose first element is the downscaled Bitmap and whose second is the Base64
     * text of its compressed JPEG. Any exception shows a toast and returns null.
     */
    public static Vector buildImageUploadPair(Context context, Uri imageUri) {
        Vector v = null;
        try {
            v = new Vector<>();
            // The decode is sampled so that neither side drops below a 480 width or an 800 height
            // bound; decodeSampledBitmap shows the loop.
            Bitmap bp = decodeSampledBitmap(context, imageUri, 480, 800);
            Log.e("DAI", "bp:" + bp);
            Bitmap bitmap = downscaleBitmap(bp);
            Log.e("DAI", "bitmap:" + bitmap);

            //可进一步优化，考虑到内存
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The loop runs while the JPEG is over 100 KB by integer division, that is, at 103424
            // bytes or more. It re-encodes at qualities 100, 90, 80 and so on down to 20, then
            // stops even if the data is still larger.
            int options = 100;
            //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            while (baos.toByteArray().length / 1024 > 100) {
                //重置baos即清空baos
                baos.reset();
                //这里尽量压缩报文的大小
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
                Log.e("DAI", "options=" + options);
                if (options < 20) {
                    break;
                }
            }
            // The bitmap stored here is the downscaled one, not one decoded back from the
            // compressed bytes. Only the Base64 string carries the reduced-quality JPEG.
            v.add(bitmap);
            byte[] b = baos.toByteArray();
            Log.e("DAI", "b.lenght:" + b.length);
            // NO_WRAP keeps the Base64 text on one line, with no line breaks.
            String imageBase64String = Base64.encodeToString(b, Base64.NO_WRAP);
            v.add(imageBase64String);
        } catch (Exception e) {
            CommonUtils.showToast(context, "添加图片出错");
            v = null;
        }
        return v;
    }

    /**
     * The Uri is opened twice. The first pass reads only the bounds, and the second decodes pixels
     * with the chosen scale. If both targets are zero or less, the image decodes at full size.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri selectedImage, int newWidth, int newHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int scale = 1;

        ContentResolver cr = context.getContentResolver();
        if (newWidth > 0 || newHeight > 0) {
            // Decode image size
            options.inJustDecodeBounds = true;
            InputStream boundsStream = cr.openInputStream(selectedImage);
            BitmapFactory.decodeStream(
                    new BufferedInputStream(
                            boundsStream, 16384), null, options);
            boundsStream.close();

            //Find the correct scale value. It should be a power of 2
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            while (true) {
                // Halving continues while each halved side stays at or above its positive target.
                // Example: 3000x4000 with targets 480 and 800 gives 1500x2000 (scale 2), then
                // 750x1000 (scale 4). The next halving, 375, is below 480, so the scale is 4.
                if ((newWidth > 0 && (outWidth / 2) < newWidth) || (newHeight > 0 && (outHeight / 2) < newHeight))
                    break;
                outWidth /= 2;
                outHeight /= 2;
                scale *= 2;
            }
        }
        // The same options object is reused, so bounds-only mode must be switched off before the
        // real decode.
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        InputStream stream = cr.openInputStream(selectedImage);
        Bitmap bitmap = BitmapFactory.decodeStream(
                new BufferedInputStream(
                        stream, 16384), null, options);
        stream.close();
        return bitmap;
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 80, or at 50 if that is over 1024 KB. It then
     * measures the encoded image and decodes it again. The sample is the truncated ratio of width
     * to 480 for landscape images, or of height to 800 for portrait ones.
     */
    private static Bitmap downscaleBitmap(Bitmap originalBitmap) {
        //可进一步优化，考虑到内存
        ByteArrayOutputStream baos_test = new ByteArrayOutputStream();
        //压缩
        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos_test);
        if (baos_test.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            //重置baos即清空baos
            baos_test.reset();
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos_test);
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(baos_test.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//当options.inJustDecodeBounds 设为 true时，不会真正的加载图片。
        Bitmap resizedBitmap = null;
        //decodeStream最大的秒杀在于可以直接拿到图片的长宽和大小从而可以按照一定的比例减小图片大小。
        BitmapFactory.decodeStream(bais, null, options);
        //然后将原始图片的长、宽与指定的长、宽比较，通过调整系数，从而重新定义图片的解析度。
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        float scaleWidth = 0.0f;
        float scaleHeight = 0.0f;
        int inSampleSize = 1;
        // Example: 1000x600 is landscape and wider than 480, so 1000/480 = 2.08 truncates to
        // sample 2. 700x500 gives 1.45, so sample 1. Square images match neither branch and keep
        // sample 1.
        if (w > h && w > 480.0f) {
            scaleWidth = options.outWidth / 480.0f;
            inSampleSize = (int) scaleWidth;
        } else if (w < h && h > 800.0f) {
            scaleHeight = options.outHeight / 800.0f;
            inSampleSize = (int) scaleHeight;
        }

        // Keeps the sample at 1 or more if the size read fails and the ratio comes out zero or
        // negative.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;
        // The first stream was consumed by the bounds pass, so a fresh stream over the same bytes
        // is needed.
        bais = new ByteArrayInputStream(baos_test.toByteArray());
        resizedBitmap = BitmapFactory.decodeStream(bais, null, options);


        return resizedBitmap;
    }

    /**
     * 将输入流转换为字节数组
     */
    public static byte[] readStreamToBytes(InputStream inputStream) throws Exception {
        // 创建内存数据的字节流
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        // 创建缓冲区，其大小为1024个字节
        byte[] bufer = new byte[1024];
        // Reads up to 1024 bytes at a time until read returns -1. The method closes the caller's
        // input stream, so the caller must not reuse it afterwards.
        int len = 0;
        // 循环从输入流中读取字节bufer字节数组
        while ((len = inputStream.read(bufer)) != -1) {
            outstream.write(bufer, 0, len);
        }
        // 关闭内存数据字节流
        outstream.close();
        //将字节流关闭
        inputStream.close();
        // 返回字节数组的内容（记住返回内容不是内存数据输出流）
        return outstream.toByteArray();
    }
}
