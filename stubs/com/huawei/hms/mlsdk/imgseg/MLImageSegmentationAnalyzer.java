// Stand-in for Huawei ML Kit image segmentation (com.huawei.hms:ml-computer-vision-segmentation, served by no registry): the mask is computed from the image itself.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Separates the subject from the background without a model: the background colour is taken
 * from the image border, and every pixel reachable from the border through pixels close to that
 * colour is background; the rest is foreground.
 */
public class MLImageSegmentationAnalyzer {
    private final MLImageSegmentationSetting setting;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    /** Segments the frame on a worker thread. */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        final Bitmap bitmap = frame.getPreviewBitmap();
        return Task.call(executor, () -> analyse(bitmap));
    }

    public void stop() {
        executor.shutdown();
    }

    private MLImageSegmentation analyse(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] mask = computeMask(pixels, width, height, setting.exact);

        int scene = setting.scene;
        boolean all = scene == MLImageSegmentationSetting.ALL;
        Bitmap foreground = null;
        Bitmap grayscale = null;
        if (all || scene == MLImageSegmentationSetting.FOREGROUND_ONLY) {
            int[] out = new int[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                out[i] = mask[i] != 0 ? pixels[i] : Color.TRANSPARENT;
            }
            foreground = Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
        }
        if (all || scene == MLImageSegmentationSetting.GRAYSCALE_ONLY) {
            int[] out = new int[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                out[i] = mask[i] != 0 ? Color.WHITE : Color.BLACK;
            }
            grayscale = Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
        }
        byte[] masks = (all || scene == MLImageSegmentationSetting.MASK_ONLY) ? mask : null;
        return new MLImageSegmentation(masks, foreground, grayscale);
    }

    /** 1 for foreground pixels, 0 for the background connected to the border. */
    static byte[] computeMask(int[] pixels, int width, int height, boolean exact) {
        int n = pixels.length;
        byte[] mask = new byte[n];
        if (n == 0) {
            return mask;
        }
        // Background colour: the mean of the border pixels (transparent ones count as background).
        long sumR = 0;
        long sumG = 0;
        long sumB = 0;
        int count = 0;
        for (int x = 0; x < width; x++) {
            for (int y : new int[] {0, height - 1}) {
                int c = pixels[y * width + x];
                sumR += Color.red(c);
                sumG += Color.green(c);
                sumB += Color.blue(c);
                count++;
            }
        }
        for (int y = 1; y < height - 1; y++) {
            for (int x : new int[] {0, width - 1}) {
                int c = pixels[y * width + x];
                sumR += Color.red(c);
                sumG += Color.green(c);
                sumB += Color.blue(c);
                count++;
            }
        }
        int bgR = (int) (sumR / count);
        int bgG = (int) (sumG / count);
        int bgB = (int) (sumB / count);
        // The threshold grows with how uneven the border is; "exact" keeps it tighter.
        double spread = 0;
        for (int x = 0; x < width; x++) {
            spread += distance(pixels[x], bgR, bgG, bgB);
            spread += distance(pixels[(height - 1) * width + x], bgR, bgG, bgB);
        }
        spread /= (2.0 * width);
        double threshold = Math.max(exact ? 28 : 40, spread * (exact ? 2.0 : 3.0));

        // Flood fill from the border through pixels near the background colour.
        for (int i = 0; i < n; i++) {
            mask[i] = 1;
        }
        int[] stack = new int[n];
        int top = 0;
        for (int x = 0; x < width; x++) {
            top = seed(pixels, mask, stack, top, x, bgR, bgG, bgB, threshold);
            top = seed(pixels, mask, stack, top, (height - 1) * width + x, bgR, bgG, bgB, threshold);
        }
        for (int y = 0; y < height; y++) {
            top = seed(pixels, mask, stack, top, y * width, bgR, bgG, bgB, threshold);
            top = seed(pixels, mask, stack, top, y * width + width - 1, bgR, bgG, bgB, threshold);
        }
        while (top > 0) {
            int i = stack[--top];
            int x = i % width;
            int y = i / width;
            if (x > 0) {
                top = seed(pixels, mask, stack, top, i - 1, bgR, bgG, bgB, threshold);
            }
            if (x < width - 1) {
                top = seed(pixels, mask, stack, top, i + 1, bgR, bgG, bgB, threshold);
            }
            if (y > 0) {
                top = seed(pixels, mask, stack, top, i - width, bgR, bgG, bgB, threshold);
            }
            if (y < height - 1) {
                top = seed(pixels, mask, stack, top, i + width, bgR, bgG, bgB, threshold);
            }
        }
        return mask;
    }

    private static int seed(int[] pixels, byte[] mask, int[] stack, int top, int i, int r, int g,
            int b, double threshold) {
        if (mask[i] == 1 && (Color.alpha(pixels[i]) == 0 || distance(pixels[i], r, g, b) <= threshold)) {
            mask[i] = 0;
            stack[top++] = i;
        }
        return top;
    }

    private static double distance(int c, int r, int g, int b) {
        int dr = Color.red(c) - r;
        int dg = Color.green(c) - g;
        int db = Color.blue(c) - b;
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }
}
