/*
 * Checks ConvertUtil under Robolectric with native graphics, so Bitmaps are really encoded and
 * decoded. It covers JSON to Bundle and back, Bitmap to Base64 text and back, decoding from a file
 * path chosen by extension, and scaling and rotating. The test images are solid red and saved as
 * PNG in a temporary folder.
 */
package com.velrotor.mapbox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConvertUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void jsonAndBundleConvertBothWays() {
        JSONObject json = JSONObject.parseObject("{\"name\":\"a\",\"count\":3,\"big\":12345678901,"
                + "\"on\":true,\"nested\":{\"x\":1},\"list\":[1],\"ratio\":1.5}");
        // count fits an int and big does not, so they are expected through getInt and getLong.
        Bundle bundle = ConvertUtil.convertToBundle(json);

        assertEquals("a", bundle.getString("name"));
        assertEquals(3, bundle.getInt("count"));
        assertEquals(12345678901L, bundle.getLong("big"));
        assertEquals(true, bundle.getBoolean("on"));
        // 嵌套对象和数组不会放入Bundle
        assertFalse(bundle.containsKey("nested"));
        assertFalse(bundle.containsKey("list"));

        JSONObject back = ConvertUtil.convertBundle(bundle);
        // Five keys survive the round trip: name, count, big, on and ratio; nested and list were
        // dropped.
        assertEquals(5, back.size());
        // count comes back as Integer 3, so the Bundle kept its int type.
        assertEquals(3, back.get("count"));
        assertEquals(1.5, back.getDoubleValue("ratio"), 0);
    }

    @Test
    public void bitmapGoesToBase64JpegAndBack() {
        Bitmap source = solid(30, 20);
        String base64 = ConvertUtil.convertBitmap(source);
        Bitmap decoded = ConvertUtil.convertToBitmap(base64);

        // Only dimensions are checked, not pixel values.
        assertEquals(30, decoded.getWidth());
        assertEquals(20, decoded.getHeight());
        assertNull(ConvertUtil.convertBitmap(null));
        // Null and empty input give null rather than throwing.
        assertNull(ConvertUtil.convertToBitmap(""));
    }

    @Test
    public void imagePathIsChosenByExtensionIgnoringCase() throws IOException {
        Bitmap source = solid(16, 8);
        File png = save(source, "photo.PNG");
        // Both files hold PNG data; only the extension in the name differs.
        File webp = save(source, "photo.webp");

        assertEquals(16, ConvertUtil.convertToBitmap(png.getPath()).getWidth());
        // 其它扩展名按Base64解码，文件路径不是图片数据
        assertNull(ConvertUtil.convertToBitmap(webp.getPath()));
    }

    @Test
    public void scaleRotateAndBoth() {
        Bitmap source = solid(200, 100);

        // Scaling 200x100 to 100x100 does not keep the aspect ratio.
        Bitmap scaled = ConvertUtil.imageScale(source, 100, 100);
        assertEquals(100, scaled.getWidth());
        assertEquals(100, scaled.getHeight());

        // A 90 degree rotation swaps width and height, so 200x100 becomes 100x200.
        Bitmap rotated = ConvertUtil.imageRotate(source, 90);
        assertEquals(100, rotated.getWidth());
        assertEquals(200, rotated.getHeight());

        // Scale comes before rotation: 200x100 becomes 100x40, then rotating gives 40x100.
        Bitmap both = ConvertUtil.imageScaleRotate(source, 100, 40, 90);
        assertEquals(40, both.getWidth());
        assertEquals(100, both.getHeight());

        assertNull(ConvertUtil.imageScale(null, 1, 1));
    }

    private static Bitmap solid(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /**
     * Always writes PNG at quality 100, whatever extension the name has.
     */
    private File save(Bitmap bitmap, String name) throws IOException {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
