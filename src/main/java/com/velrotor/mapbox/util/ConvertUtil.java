/*
 * Converts between fastjson objects and Android Bundles, between image paths or Base64 text and
 * Bitmaps, and resizes or rotates Bitmaps with a Matrix. The methods are independent static
 * helpers with no shared state, and each returns null or an empty container on null input instead
 * of throwing.
 */
package com.velrotor.mapbox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Set;

/*
 * 参数转换工具类
 */
public class ConvertUtil {

    /**
     * Only scalar values are copied: booleans, the integer and floating types, and strings; nested
     * objects, arrays and null values match no branch and are dropped without notice.
     */
    public static Bundle convertToBundle(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        if (jsonObject != null) {
            Set<String> keys = jsonObject.keySet();
            for (String key : keys) {
                Object object = jsonObject.get(key);
                if (object instanceof Boolean) {
                    bundle.putBoolean(key, jsonObject.getBooleanValue(key));
                } else if (object instanceof Byte) {
                    bundle.putByte(key, jsonObject.getByteValue(key));
                } else if (object instanceof Short) {
                    bundle.putShort(key, jsonObject.getShortValue(key));
                } else if (object instanceof Integer) {
                    bundle.putInt(key, jsonObject.getIntValue(key));
                } else if (object instanceof Long) {
                    bundle.putLong(key, jsonObject.getLongValue(key));
                } else if (object instanceof Float) {
                    bundle.putFloat(key, jsonObject.getFloatValue(key));
                } else if (object instanceof Double || object instanceof BigDecimal) {
                    // fastjson 把脚本中的小数解析为 BigDecimal
                    bundle.putDouble(key, jsonObject.getDoubleValue(key));
                } else if (object instanceof String) {
                    bundle.putString(key, jsonObject.getString(key));
                }
            }
        }
        return bundle;
    }

    /**
     * Copies every entry unchanged, so nested Bundles or arrays become values inside the JSON
     * object as they are.
     */
    public static JSONObject convertBundle(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                Object object = bundle.get(key);
                jsonObject.put(key, object);
            }
        }
        return jsonObject;
    }

    public static Bitmap convertToBitmap(String imgPath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imgPath)) {
            // Lowercasing serves only the extension test; the original string is still used as the
            // path, so "IMG.JPG" matches and is then decoded from IMG.JPG.
            String path = imgPath.toLowerCase();
            if (path.endsWith(".png") || path.endsWith(".jpg")
                    || path.endsWith(".jpeg")) {
                bitmap = BitmapFactory.decodeFile(imgPath);
                return bitmap;
            } else {
                // Any string without one of the three extensions is treated as Base64 image data;
                // decodeByteArray returns null when the bytes are not a decodable image.
                byte[] imageContent = Base64.decode(imgPath, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(imageContent, 0, imageContent.length);
                return bitmap;
            }
        }
        return bitmap;
    }

    public static String convertBitmap(Bitmap bit) {
        ByteArrayOutputStream bos = null;
        String content = null;
        try {
            if (bit != null) {
                // JPEG output has no alpha channel, so transparent pixels of the source are not
                // kept.
                bos = new ByteArrayOutputStream();
                bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将bitmap放入字节数组流中
                bos.flush();
                bos.close();
                // Reading the bytes after close works because closing a ByteArrayOutputStream has
                // no effect; the DEFAULT flag wraps the Base64 text with line breaks.
                content = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * 图片按比例大小压缩方法
     *
     * @param bitMap     位图
     * @param newWidth   新宽度
     * @param newHeigth  新高度
     * @return 压缩过的bitmap图片
     */
    public static Bitmap imageScale(Bitmap bitMap, int newWidth, int newHeigth) {
        Bitmap bitmap = null;
        if (bitMap != null) {
            int width = bitMap.getWidth();
            int height = bitMap.getHeight();
            Matrix matrix = new Matrix(); // 矩阵对象
            // Scale factors are target over source on each axis, so the aspect ratio is not kept:
            // 200x100 to 100x100 gives sx 0.5 and sy 1.0 and a 100x100 result.
            float sx = ((float) newWidth / width);
            float sy = ((float) newHeigth / height);
            matrix.postScale(sx, sy); // 设置矩阵参数
            // 根据指定矩阵变换生成新的位图bitmap
            bitmap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix,true);
        }
        return bitmap;
    }

    /**
     * The result is sized to the bounding box of the scaled, rotated source: 100x50 scaled to
     * 200x100 and rotated 90 degrees comes out 100x200.
     */
    public static Bitmap imageScaleRotate(Bitmap bitMap, int newWidth, int newHeigth, float degrees) {
        Bitmap bitmap = null;
        if (bitMap != null) {
            int width = bitMap.getWidth();
            int height = bitMap.getHeight();
            Matrix matrix = new Matrix(); // 矩阵对象
            float sx = ((float) newWidth / width);
            float sy = ((float) newHeigth / height);
            matrix.postScale(sx, sy); // 设置矩阵参数
            // 在缩放之后再旋转
            matrix.postRotate(degrees);
            // 根据指定矩阵变换生成新的位图bitmap
            bitmap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        }
        return bitmap;
    }

    /**
     * Only rotation is applied; at angles that are not multiples of 90 the output grows to hold
     * the turned corners, so a 100x100 bitmap at 45 degrees becomes about 141x141.
     */
    public static Bitmap imageRotate(Bitmap bitMap, float degrees) {
        Bitmap bitmap = null;
        if (bitMap != null) {
            int width = bitMap.getWidth();
            int height = bitMap.getHeight();
            Matrix matrix = new Matrix(); // 矩阵对象
            matrix.postRotate(degrees);
            // 根据指定矩阵变换生成新的位图bitmap
            bitmap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        }
        return bitmap;
    }
}
