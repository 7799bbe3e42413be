/*
 * Adds camera photos to a patient's images tab and checks that a save stores them and writes them
 * as files, and that a reopened tab shows them again. The camera is never launched: the test
 * answers the capture request itself with a small bitmap in the result's data extra. Saving with
 * no patient is expected to show the patient error instead.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImagesFragmentTest {

    private static void takePhoto(PatientTabActivity activity, ImagesFragment tab) {
        tab.getView().findViewById(R.id.addPhotoButton).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 40 by 30 bitmap under the data extra, the form in which the capture intent returns a
        // thumbnail.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void twoPhotosAreSavedWhereTheUploadReadsThem() {
        Patients.create("p1", "Anna Berg");
        PatientTabActivity activity = Patients.open("p1");
        ImagesFragment tab = Patients.tab(activity, ImagesFragment.class);
        tab.getView().findViewById(R.id.editImageButton).performClick();
        takePhoto(activity, tab);
        takePhoto(activity, tab);
        tab.getView().findViewById(R.id.saveImageButton).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.success_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        FileDetails saved = new FA_DatabaseHandler(activity).getFileInfoById("p1");
        assertEquals(2, saved.getFileList().size());
        // The file list is a map whose values are read as FileInfoDetails; each named file must
        // exist in Flight Ambulance under the public DCIM folder and be non-empty.
        for (Object info : saved.getFileList().values()) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Flight Ambulance/" + ((FileInfoDetails) info).getFileName());
            assertTrue(file.getPath(), file.length() > 0);
        }

        ImagesFragment reopened = Patients.tab(Patients.open("p1"), ImagesFragment.class);
        // One child view per saved photo.
        assertEquals(2, ((ViewGroup) reopened.getView().findViewById(R.id.imagesLayout)).getChildCount());
    }

    @Test
    public void saveWithoutPatientShowsError() {
        // An empty id opens the screen without a patient.
        PatientTabActivity activity = Patients.open("");
        ImagesFragment tab = Patients.tab(activity, ImagesFragment.class);
        tab.getView().findViewById(R.id.editImageButton).performClick();
        tab.getView().findViewById(R.id.saveImageButton).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.patient_error_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
