/*
 * Every test starts from the same setup: the app's picker settings are loaded, FileProvider's path
 * cache is cleared, and a circular-shape picker is shown on a plain host activity with the
 * single-item choice dialog open. The tests pick camera (item 0) or album (item 1) from that
 * dialog and build ImageGridActivity from the intent the picker started. They write a noisy 1600 x
 * 1200 JPEG as the photo and confirm the crop. They then hand the grid's result to startScreen, as
 * the host would, and wait for the listener to collect the compressed file and the item type.
 */
package library.multiple_pictures_selector.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.GridView;
import android.widget.ListView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import library.multiple_pictures_selector.PicSelectorUtils;
import library.multiple_pictures_selector.ui.ImageGridActivity;
import library.multiple_pictures_selector.utils.SelectItemType;
import library.multiple_pictures_selector.utils.ShapeItem;

/**
 * The avatar choice as the person screens run it: ShowDialogUtil's camera/album dialog, ImageGridActivity,
 * the result handed back through startScreen, compression, GetSelectorImage.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogUtilTest {

    /** The device's picture index: the rows the test inserts, answered to queries. */
    public static class MediaIndex extends ContentProvider {
        /**
         * Rows are kept in insertion order and are never removed.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection; the selection, its arguments and the sort
            // order are ignored, so every stored row is returned.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // ContentValues.get gives null for a column the row lacks, so such a column
                    // comes back null rather than failing.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the row count after adding, so the first insert gets id 1.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    private Activity host;
    /**
     * files and types are filled only by the picker's listener, so an empty list means nothing was
     * handed on.
     */
    private final List<File> files = new ArrayList<>();
    private final List<SelectItemType> types = new ArrayList<>();
    private ShowDialogUtil picker;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppBoot.runInitializeService();   // the app's picker settings: crop on, 1000 x 1000 output
        // FileProvider keeps the folders it resolved once per process: this test's are new
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        host = Robolectric.setupActivity(Activity.class);
        picker = new PicSelectorUtils.Builder()
                .setShapeItem(ShapeItem.Circular)
                .setSelectorImageListener((items, compressed, type) -> {
                    files.addAll(compressed);
                    types.add(type);
                })
                .build()
                .show();
        // showSingleItem opens the camera/album choice dialog on the host, which choose reads
        // later.
        picker.showSingleItem(host);
    }

    /** A 1600 x 1200 photo of noise: large as JPEG at full quality. */
    private static void writePhoto(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[1600 * 1200];
        // The fixed seed 7 makes every run write the same pixels, so file sizes are repeatable.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        // A stride of 1600 matches the row width, so the array fills the bitmap row by row.
        bitmap.setPixels(pixels, 0, 1600, 0, 0, 1600, 1200);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    private ShadowActivity.IntentForResult choose(int position) {
        // The latest dialog is the choice dialog opened in setUp; position 0 takes a photo and 1
        // opens the album.
        ListView choices = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        shadowOf(choices).performItemClick(position);
        // Returns the request the picker started from the host, carrying the intent and request
        // code for the grid.
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /** Uses the crop screen's frame and hands the grid's result to ShowDialogUtil as the host does. */
    private File cropAndDeliver(ImageGridActivity grid, int requestCode) {
        // button1 confirms the crop frame as it stands and sets the grid's result.
        grid.findViewById(android.R.id.button1).performClick();
        ShadowActivity shadowGrid = shadowOf(grid);
        // The request code must be the one the picker used, or startScreen would not treat the
        // result as its own.
        picker.startScreen(host, requestCode, shadowGrid.getResultCode(), shadowGrid.getResultIntent());
        // Compression finishes off the test thread, so the test polls until the listener has
        // received a file.
        AppBoot.waitFor(() -> !files.isEmpty());
        return files.get(0);
    }

    private static void assertCompressedAvatar(File photo, File compressed) {
        // The compressed file must be a new file, not the original photo.
        assertNotEquals(photo, compressed);
        assertTrue(compressed.isFile());
        assertTrue(compressed.length() < photo.length());
        // 200 * 1024 = 204800 bytes is the size limit for the avatar.
        assertTrue(compressed.length() <= 200 * 1024);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are decoded, so the size is checked without loading the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed.getPath(), bounds);
        // 1000 x 1000 is the output size of the crop that setUp's settings turn on.
        assertEquals(1000, bounds.outWidth);
        assertEquals(1000, bounds.outHeight);
    }

    @Test
    public void albumPictureIsCroppedCompressedAndHandedOn() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registering the provider under MediaStore.AUTHORITY lets the grid's picture query reach
        // the row inserted below.
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "photo.jpg");
        writePhoto(photo);
        ContentValues row = new ContentValues();
        // Only the DATA column, the file path, is stored for the photo.
        row.put(MediaStore.Images.Media.DATA, photo.getPath());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        ShadowActivity.IntentForResult album = choose(1);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, album.intent).setup().get();
        GridView cells = grid.findViewById(android.R.id.list);
        shadowOf(cells).performItemClick(1);   // cell 0 takes a photo

        assertCompressedAvatar(photo, cropAndDeliver(grid, album.requestCode));
        // One delivery of the single-item kind is expected.
        assertEquals(SelectItemType.SingleItem, types.get(0));
    }

    @Test
    public void cameraPhotoIsCroppedCompressedAndHandedOn() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.IntentForResult take = choose(0);
        // The TAKE extra tells the grid to start the camera on its own as soon as it opens.
        assertTrue(take.intent.getBooleanExtra("TAKE", false));
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, take.intent).setup().get();

        ShadowActivity.IntentForResult camera = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the camera app writes its photo to the file the output uri names: the one in the app's Pictures folder
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        writePhoto(photo);
        // RESULT_OK with a null intent, as a camera returns after writing to EXTRA_OUTPUT.
        shadowOf(grid).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertCompressedAvatar(photo, cropAndDeliver(grid, take.requestCode));
    }

    @Test
    public void cameraPhotoOutlivesThePickerBeingRecreated() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.IntentForResult take = choose(0);
        ActivityController<ImageGridActivity> controller = Robolectric.buildActivity(ImageGridActivity.class, take.intent).setup();
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        // The photo is written before the recreate, as the camera app would write it while the
        // grid is in the background.
        writePhoto(photo);

        ImageGridActivity grid = controller.recreate().get();   // e.g. turned while the camera was open
        // The recreated grid must not start the camera a second time.
        assertNull(shadowOf(grid).getNextStartedActivityForResult());
        // onActivityResult is protected, so it is called through reflection with the camera's
        // request code and a null intent.
        ReflectionHelpers.callInstanceMethod(grid, "onActivityResult", ClassParameter.from(int.class, camera.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));

        assertCompressedAvatar(photo, cropAndDeliver(grid, take.requestCode));
    }

    @Test
    public void leavingThePickerHandsOnNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowActivity.IntentForResult album = choose(1);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, album.intent).setup().get();
        // Going back sets the grid's result without a picture.
        grid.onBackPressed();

        // The result is passed on as the grid left it, under the album request code.
        picker.startScreen(host, album.requestCode, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        AppBoot.idle();
        assertTrue(grid.isFinishing());
        // Neither a file nor a type reached the listener.
        assertTrue(files.isEmpty());
        assertTrue(types.isEmpty());
    }
}
