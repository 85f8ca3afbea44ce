// Stand-in for esafirm android-image-picker 2.x (com.esafirm.imagepicker.features.ImagePicker),
// which is not on Maven Central. Only the camera-only flow the app calls: the camera is a device,
// so start() hands on to the camera intent (MediaStore.ACTION_IMAGE_CAPTURE) with a new file in
// the app's pictures dir as EXTRA_OUTPUT (a content Uri of the manifest's FileProvider,
// res/xml/image_picker_paths.xml), and the result gives that file back as an Image.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.io.File;

public class ImagePicker {
    public static final int RC_IMAGE_PICKER = 553;

    // The capture in progress: the camera writes into this file.
    private static File pendingFile;
    private static long pendingId;

    public static CameraOnly cameraOnly() {
        return new CameraOnly();
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK;
    }

    // The captured file as an Image, or null when the camera wrote nothing.
    public static Image getFirstImageOrNull(Intent data) {
        // This ignores data and reads the file start() set, unlike the library, which reads the
        // picked images from the Intent.
        File file = pendingFile;
        pendingFile = null;
        if (file == null || !file.isFile() || file.length() == 0) {
            return null;
        }
        return new Image(pendingId, file.getAbsolutePath());
    }

    public static class CameraOnly {
        public void start(Fragment fragment) {
            Context context = fragment.requireContext();
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            pendingId = System.currentTimeMillis();
            pendingFile = new File(dir, "IMG_" + pendingId + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                    context.getPackageName() + ".imagepicker.provider", pendingFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment.startActivityForResult(intent, RC_IMAGE_PICKER);
        }
    }
}
