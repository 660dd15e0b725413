/*
 * Static helpers that decode a bitmap from app assets, encode a bitmap as PNG into a file or a
 * byte array, and recycle a bitmap with guards. saveAsPng recycles its bitmap after a successful
 * write, and toPngBytes does so when asked, so callers must not draw or reuse that bitmap
 * afterwards.
 */
package com.telvarex.app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.telvarex.app.util.IoUtils;
import com.telvarex.app.util.ProguardCheck;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    private static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * 加载一个asset中的bitmap
     *
     * @return 加载失败时返回 null
     */
    public static Bitmap loadAsset(Context context, String name) {
        // Declared outside the try so the finally block can close the stream even when decoding
        // fails partway.
        InputStream inputStream = null;
        Bitmap result = null;
        try {
            inputStream = context.getAssets().open(name);
            // decodeStream returns null rather than throwing on data that is not an image, so a
            // null result covers both that case and a missing asset.
            result = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            // Logs only in debug builds; callers learn of the failure only from the null return.
            if (ProguardCheck.DEBUG) {
                Log.w(TAG, String.format("failed to decode asset : %s", name));
                e.printStackTrace();
            }
        } finally {
            IoUtils.closeQuietly(inputStream);
        }

        return result;
    }

    /**
     * 另存bitmap到指定的文件中, png 格式, 保存后回收 bitmap
     */
    public static boolean saveAsPng(Bitmap bitmap, String filePath) {
        boolean isSuccess = false;
        // A null bitmap or an empty path skips writing entirely and returns false.
        if (bitmap != null && !TextUtils.isEmpty(filePath)) {
            try (FileOutputStream fos = new FileOutputStream(filePath)) {
                // PNG is lossless, so the quality value 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // Recycling only happens after the stream opened and compress returned, so when an
                // IOException is thrown the caller still holds a live bitmap.
                bitmap.recycle();
                isSuccess = true;
            } catch (IOException ignored) {

            }
        }

        return isSuccess;
    }

    /**
     * 把一个 Bitmap 转换为字节数组, 数组采用 PNG 格式
     *
     * @param recycle 为 true 时转换后回收 bitmap
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The PNG bytes are fully written into the buffer here, which is why recycling before
        // toByteArray does not affect the result.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Recycles the bitmap unless it is null or already recycled.
     */
    public static void recycle(Bitmap bitmap) {
        // The guard lets this be called with null or called repeatedly on the same bitmap without
        // error.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
