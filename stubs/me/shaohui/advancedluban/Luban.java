// Stand-in for AdvancedLuban (me.shaohui.advancedluban.Luban): compresses images to JPEG files in the app's cache.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final List<File> files;
    private int maxSizeKb = 200;

    private Luban(Context context, List<File> files) {
        this.context = context.getApplicationContext();
        this.files = new ArrayList<>(files);
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, files);
    }

    /** Not read: the app asks for gear 4, the one whose target size is setMaxSize's. */
    public Luban putGear(int gear) {
        return this;
    }

    public Luban setMaxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public void launch(final OnMultiCompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<File> out = new ArrayList<>();
                    for (File file : files) {
                        out.add(compress(file));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(out);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }, "luban").start();
    }

    private File compress(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + file);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + file);
        }
        bitmap = fit(bitmap, MAX_SIDE);
        long maxBytes = maxSizeKb * 1024L;
        byte[] jpeg;
        while (true) {
            jpeg = null;
            for (int quality = 90; quality >= 10; quality -= 10) {
                jpeg = toJpeg(bitmap, quality);
                if (jpeg.length <= maxBytes) {
                    break;
                }
            }
            if (jpeg.length <= maxBytes || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= 64) {
                break;
            }
            bitmap = fit(bitmap, Math.max(bitmap.getWidth(), bitmap.getHeight()) * 3 / 4);
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            stream.write(jpeg);
        } finally {
            stream.close();
        }
        return out;
    }

    private static Bitmap fit(Bitmap bitmap, int maxSide) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) {
            return bitmap;
        }
        float scale = maxSide / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** JPEG has no transparency: transparent parts (a round crop) come out white. */
    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        Bitmap opaque = bitmap;
        if (bitmap.hasAlpha()) {
            opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(opaque);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        opaque.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        return bytes.toByteArray();
    }
}
