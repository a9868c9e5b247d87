package com.obnonia.shikshya.utility.compression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks images for upload. Each file over the size threshold is decoded with an inSampleSize
 * that fits it within the maximum width and height (the long side against the larger limit), then
 * written as JPEG to cache/compressed/, lowering the quality step by step until it is under the
 * threshold. Files under the threshold, and files that do not decode as images, are returned as
 * they are. The work runs on a background thread; the listener is called on the main thread.
 *
 * Two spellings of the same builder are in use:
 * load(..).setSizeThreshold(..).setMaxWidth(..).setMaxHeight(..).setLevel(..).start(listener) and
 * with(..).setMaxFileSize(..).setMaxWidth(..).setMaxHeight(..).setQuality(..).setCompressionListener(listener).
 */
public class ImageCompressor {

    private static final int FIRST_QUALITY = 90;
    private static final int QUALITY_STEP = 15;

    private final Context context;
    private final List<File> files;
    private long thresholdBytes = 300 * 1024;
    private int maxWidth = 1920;
    private int maxHeight = 1080;
    // level (setLevel/setQuality) = how many JPEG qualities may be tried: 90, 75, 60, 45... (4 ends
    // at 45); if the last one is still over the threshold, that smallest result is kept anyway.
    private int level = 4;

    private ImageCompressor(Context context, List<File> files) {
        this.context = context.getApplicationContext();
        this.files = new ArrayList<>(files);
    }

    public static ImageCompressor load(Context context, List<File> files) {
        return new ImageCompressor(context, files);
    }

    public static ImageCompressor with(Context context, List<File> files) {
        return new ImageCompressor(context, files);
    }

    /** Threshold in KB. */
    public ImageCompressor setSizeThreshold(int kilobytes) {
        thresholdBytes = kilobytes * 1024L;
        return this;
    }

    /** Same as {@link #setSizeThreshold(int)}. */
    public ImageCompressor setMaxFileSize(int kilobytes) {
        return setSizeThreshold(kilobytes);
    }

    public ImageCompressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageCompressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageCompressor setLevel(int level) {
        this.level = level;
        return this;
    }

    /** Same as {@link #setLevel(int)}. */
    public ImageCompressor setQuality(int level) {
        return setLevel(level);
    }

    /** Same as {@link #start(CompressionListener)}. */
    public void setCompressionListener(CompressionListener listener) {
        start(listener);
    }

    public void start(final CompressionListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            try {
                final List<File> result = new ArrayList<>();
                File outDir = new File(context.getCacheDir(), "compressed");
                if (!outDir.isDirectory() && !outDir.mkdirs()) {
                    throw new IOException("cannot create " + outDir);
                }
                for (int i = 0; i < files.size(); i++) {
                    result.add(compress(files.get(i), new File(outDir, i + "_" + baseName(files.get(i)) + ".jpg")));
                }
                main.post(() -> listener.onSuccess(result));
            } catch (final IOException | RuntimeException | OutOfMemoryError e) {
                main.post(() -> listener.onError(e));
            }
        }, "ImageCompressor").start();
    }

    private File compress(File source, File target) throws IOException {
        if (source.length() <= thresholdBytes) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return source;
        }
        int longLimit = Math.max(maxWidth, maxHeight);
        int shortLimit = Math.min(maxWidth, maxHeight);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / sample > longLimit || shortSide / sample > shortLimit) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return source;
        }
        try {
            int quality = FIRST_QUALITY;
            for (int pass = 1; ; pass++) {
                try (OutputStream out = new FileOutputStream(target)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                }
                if (target.length() <= thresholdBytes || pass >= level) {
                    break;
                }
                quality -= QUALITY_STEP;
            }
        } finally {
            bitmap.recycle();
        }
        copyOrientation(source, target);
        return target;
    }

    /** Keeps camera photos upright: the pixels are not rotated, so the EXIF tag must carry over. */
    private static void copyOrientation(File source, File target) {
        try {
            String orientation = new ExifInterface(source.getAbsolutePath())
                    .getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientation != null) {
                ExifInterface exif = new ExifInterface(target.getAbsolutePath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                exif.saveAttributes();
            }
        } catch (IOException ignored) {
            // not a JPEG/EXIF source: nothing to keep
        }
    }

    private static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
