/*
 * Loads an 80x40 red PNG from a temporary file through GlideImageUtil into a 40x40 ImageView
 * inside a real Activity layout. It then reads the Bitmap Glide sets on the view to check the
 * transformation applied: centre crop, circle, per-corner rounding, or a drawable resource. Glide
 * is torn down after each test so its state does not carry over.
 */
package com.velrotor.mapbox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private ImageView imageView;
    private String url;

    @Before
    public void setUp() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        imageView = new ImageView(activity);
        FrameLayout page = new FrameLayout(activity);
        // The fixed 40x40 size is the target Glide resizes to; every size and pixel assertion
        // depends on it.
        page.addView(imageView, new FrameLayout.LayoutParams(40, 40));
        activity.setContentView(page);

        // 80x40 红色图片
        Bitmap source = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File file = folder.newFile("red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A plain file path is used as the url.
        url = file.getPath();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void plainLoadCenterCropsIntoTheImageView() {
        GlideImageUtil.loadImage(activity, url, imageView);
        Bitmap bitmap = awaitBitmap();

        // centerCrop 填满 40x40，而非按比例缩成 40x20
        assertEquals(40, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
    }

    @Test
    public void circleLoadClearsTheCorners() {
        GlideImageUtil.loadCircleImage(activity, url, imageView);
        Bitmap bitmap = awaitBitmap();

        // A circle inside 40x40 leaves the corner pixels transparent, while the centre at 20,20
        // stays opaque red.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(Color.RED, bitmap.getPixel(20, 20));
    }

    @Test
    public void roundLoadRoundsOnlyTheCornersAsked() {
        // With false, true, true, false only top-right and bottom-left are expected rounded, so
        // the flags read top-left, top-right, bottom-left, bottom-right.
        GlideImageUtil.loadRoundImage(activity, url, imageView, false, true, true, false);
        Bitmap bitmap = awaitBitmap();

        assertEquals(Color.RED, bitmap.getPixel(0, 0));
        assertEquals(0, Color.alpha(bitmap.getPixel(39, 0)));
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 39)));
        assertEquals(Color.RED, bitmap.getPixel(39, 39));

        // 同一图片换成四角全圆，不取上次缓存的结果
        GlideImageUtil.loadRoundImage(activity, url, imageView);
        bitmap = awaitBitmap();
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
    }

    @Test
    public void resourceLoadFinishesIntoTheImageView() {
        // A resource id goes through the round-corner path too; the result fills the 40 px width
        // and has a clear corner.
        GlideImageUtil.loadRoundImage(activity, android.R.drawable.star_big_on, imageView);
        Bitmap bitmap = awaitBitmap();

        assertEquals(40, bitmap.getWidth());
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
    }

    // Glide 在自己的线程解码，循环等待主线程把图片设置到ImageView
    private Bitmap awaitBitmap() {
        // Polls for up to 10 seconds, every 10 ms, idling the main Looper so Glide's posted result
        // reaches the ImageView.
        long deadline = System.currentTimeMillis() + 10000;
        Drawable drawable = imageView.getDrawable();
        while (drawable == null && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            drawable = imageView.getDrawable();
        }
        // A timeout leaves drawable null and fails here with "no drawable".
        assertTrue("no drawable", drawable instanceof BitmapDrawable);
        return ((BitmapDrawable) drawable).getBitmap();
    }
}
