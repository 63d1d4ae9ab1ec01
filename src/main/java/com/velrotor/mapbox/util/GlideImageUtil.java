/*
 * Loads images into ImageViews with Glide, either center-cropped, cut to a circle, or with rounded
 * corners that can be switched off one by one. The rounded-corner overloads fill in a 12 dp radius
 * and all four corners, then converge on one method per source type that configures a
 * GlideRoundTransform and applies it as the request's bitmap transformation. That transformation
 * center-crops to the target size, draws the bitmap through a shader as a rounded rectangle, and
 * paints square patches back over corners marked as not rounded.
 */
package com.velrotor.mapbox.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;
import java.util.Objects;

public class GlideImageUtil {
    // 加载图片
    public static void loadImage(Context context, String url, ImageView iv) {
        // centerCrop scales the image to fill the view and trims the overflow, so the view is
        // covered without distortion.
        Glide.with(context).load(url).centerCrop().into(iv);
    }

    // 加载图片
    public static void loadImage(Context context, int resId, ImageView iv) {
        Glide.with(context).load(resId).centerCrop().into(iv);
    }

    //图片圆形加载
    public static void loadCircleImage(Context context, String url, ImageView iv) {
        // CircleCrop cuts the image to the largest centered circle and leaves the area outside it
        // transparent.
        RequestOptions mOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(context).load(url).apply(mOptions).into(iv);
    }

    //图片圆形加载
    public static void loadCircleImage(Context context, int resId, ImageView iv) {
        RequestOptions mOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(context).load(resId).apply(mOptions).into(iv);
    }

    //图片圆角加载
    public static void loadRoundImage(Context context, String url, ImageView iv) {
        // Defaults to a 12 dp radius with every corner rounded, by way of the overloads below.
        loadRoundImage(context, url, iv, 12);
    }

    //图片圆角加载
    public static void loadRoundImage(Context context, String url, ImageView iv, int dp) {
        loadRoundImage(context, url, iv, dp, true, true, true, true);
    }

    //图片圆角加载
    public static void loadRoundImage(Context context, String url, ImageView iv,
                                      boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        loadRoundImage(context, url, iv, 12, topLeft, topRight, bottomLeft, bottomRight);
    }

    //图片圆角加载
    public static void loadRoundImage(Context context, String url, ImageView iv, int dp,
                                      boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // Flags are set before the transformation is handed to Glide, since they take part in its
        // equality and cache key.
        GlideRoundTransform roundTransform = new GlideRoundTransform(context, dp);
        roundTransform.setLeftTopRound(topLeft);
        roundTransform.setRightTopRound(topRight);
        roundTransform.setLeftBottomRound(bottomLeft);
        roundTransform.setRightBottomRound(bottomRight);
        RequestOptions mOptions = RequestOptions.bitmapTransform(roundTransform);
        Glide.with(context).load(url).apply(mOptions).into(iv);
    }

    //图片圆角加载
    public static void loadRoundImage(Context context, int resId, ImageView iv) {
        loadRoundImage(context, resId, iv, 12);
    }

    //图片圆角加载
    public static void loadRoundImage(Context context, int resId, ImageView iv, int dp) {
        loadRoundImage(context, resId, iv, dp, true, true, true, true);
    }

    //图片圆角加载
    public static void loadRoundImage(Context context, int resId, ImageView iv,
                                      boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        loadRoundImage(context, resId, iv, 12, topLeft, topRight, bottomLeft, bottomRight);
    }

    //图片圆角加载
    public static void loadRoundImage(Context context, int resId, ImageView imageView, int dp,
                                      boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // Same steps as the URL version, with an Android resource id as the source.
        GlideRoundTransform roundTransform = new GlideRoundTransform(context, dp);
        roundTransform.setLeftTopRound(topLeft);
        roundTransform.setRightTopRound(topRight);
        roundTransform.setLeftBottomRound(bottomLeft);
        roundTransform.setRightBottomRound(bottomRight);
        RequestOptions mOptions = RequestOptions.bitmapTransform(roundTransform);
        Glide.with(context).load(resId).apply(mOptions).into(imageView);
    }


    public static class GlideRoundTransform extends BitmapTransformation {

        private static final int VERSION = 1;
        private static final String ID = GlideRoundTransform.class.getName() + VERSION;
        /**
         * These bytes start the disk cache key; the radius and corner flags follow. Bumping VERSION
         * changes the key, so bitmaps cached with an older drawing are not reused.
         */
        private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
        /**
         * Corner radius in pixels, set by the constructor; the four flags start as rounded and
         * change only through the setters.
         */
        private float radius = 0f;
        private boolean leftTopRound = true;
        private boolean rightTopRound = true;
        private boolean rightBottomRound = true;
        private boolean leftBottomRound = true;

        /**
         * Defaults to a 4 dp radius.
         */
        public GlideRoundTransform(Context context) {
            this(context, 4);
        }

        public GlideRoundTransform(Context context, int dp) {
            // dp becomes pixels using the system display density: at density 3.0, 12 dp gives a
            // radius of 36 px.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Center-crops to the requested output size first, so the corners are rounded on the
            // final bitmap and not on the source before scaling.
            return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // Takes a bitmap of the cropped size from Glide's pool when one is available and
            // allocates a new one otherwise; ARGB_8888 keeps an alpha channel so the cut corners
            // can be transparent.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints source pixels at their own positions, so every shape drawn with
            // this paint copies the matching part of the image.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // A corner marked not rounded is restored by painting a radius-by-radius square of the
            // image over it: with radius 36 on a 300x200 bitmap, an unrounded top-right corner is
            // the square from (264, 0) to (300, 36).
            if (!leftTopRound) {
                canvas.drawRect(0, 0, radius, radius, paint);
            }
            if (!rightTopRound) {
                canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
            }
            if (!leftBottomRound) {
                canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
            }
            if (!rightBottomRound) {
                canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
                        canvas.getWidth(), canvas.getHeight(), paint);
            }
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // 半径和四个角都参与缓存键，不同圆角的同一图片不共用缓存
            if (!(o instanceof GlideRoundTransform)) return false;
            GlideRoundTransform other = (GlideRoundTransform) o;
            // Uses the same fields as hashCode, so transforms that compare equal also hash alike,
            // as Glide's memory cache needs.
            return radius == other.radius && leftTopRound == other.leftTopRound
                    && rightTopRound == other.rightTopRound && rightBottomRound == other.rightBottomRound
                    && leftBottomRound == other.leftBottomRound;
        }

        @Override
        public int hashCode() {
            // ID mixes the class name and VERSION into the hash along with the settings.
            return Objects.hash(ID, radius, leftTopRound, rightTopRound, rightBottomRound, leftBottomRound);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
            // After the ID bytes comes a text form of the settings in the order leftTop, rightTop,
            // rightBottom, leftBottom, for example 36.0,true,false,true,true for a 36 px radius
            // with only the top-right corner square; CHARSET is the UTF-8 charset from Glide's Key
            // interface.
            messageDigest.update((radius + "," + leftTopRound + "," + rightTopRound + ","
                    + rightBottomRound + "," + leftBottomRound).getBytes(CHARSET));
        }

        //设置区域是否左上角圆角
        public void setLeftTopRound(boolean leftTopRound) {
            // Call this and the other setters before handing the transform to Glide, since the
            // flags feed equals, hashCode and the disk cache key.
            this.leftTopRound = leftTopRound;
        }

        //设置区域是否右上角圆角
        public void setRightTopRound(boolean rightTopRound) {
            this.rightTopRound = rightTopRound;
        }

        //设置区域是否右下角圆角
        public void setRightBottomRound(boolean rightBottomRound) {
            this.rightBottomRound = rightBottomRound;
        }

        //设置区域是否左下角圆角
        public void setLeftBottomRound(boolean leftBottomRound) {
            this.leftBottomRound = leftBottomRound;
        }
    }
}
