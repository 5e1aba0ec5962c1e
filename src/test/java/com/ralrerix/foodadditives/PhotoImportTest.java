/*
 * Follows the photo path from MainActivity's camera button: a dialog offers the sources,
 * permissions are granted or denied through the shadow application, and results are fed back with
 * receiveResult as if the started activity had returned. A gallery pick leads to the crop screen,
 * and a finished crop leads to CameraActivity with the image path in the Image extra; a cancelled
 * crop or a refused permission starts nothing.
 */
package com.ralrerix.foodadditives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoImportTest {
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * Dialog items as these tests use them: 0 takes the camera path, 1 the gallery pick.
     */
    private void choose(int item) {
        activity.findViewById(R.id.fabCamera).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
    }

    private Intent pickAndOpenCrop() throws Exception {
        // Granted beforehand, so the next started intent is the pick itself.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(1);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap gives the crop a known width to check at the end.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The intent started after the pick result is the one that opens the crop screen.
        return shadow.getNextStartedActivity();
    }

    @Test
    public void galleryPickGoesThroughTheCropToCameraActivity() throws Exception {
        Intent crop = pickAndOpenCrop();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The root view of the crop screen, whose second child is clicked next.
        ViewGroup layout = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick(); // "Готово"
        // The cropper's result code and intent are passed back by hand to the waiting
        // MainActivity.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Intent camera = shadow.getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(camera.getStringExtra("Image"), options);
        // The image handed on is JPEG and still 40 pixels wide.
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(40, options.outWidth);
    }

    @Test
    public void cancelledCropStartsNothing() throws Exception {
        Intent crop = pickAndOpenCrop();
        // RESULT_CANCELED with no data intent is the cancel case.
        shadow.receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void cameraWithoutStorageIsRefused() {
        // Only CAMERA is granted, so the activity has to ask for storage as well.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choose(0);
        shadow.getNextStartedActivity(); // the permission request
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The answer grants the first requested permission and denies the second; the result must
        // be a toast and no started activity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Доступ запрещен", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }
}
