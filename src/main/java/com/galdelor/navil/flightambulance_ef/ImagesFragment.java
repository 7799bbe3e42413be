/*
 * Lists a patient's photos from the database, lets the user add camera shots once edit is pressed,
 * and on save writes the full list of names back as FileDetails. The fileNames list is the shared
 * state: showImage appends to it both while loading and after each shot, and the save button turns
 * all of it into the stored table. A photo file is written to DCIM as soon as it is taken, but its
 * name is stored only when save is pressed.
 */
package com.galdelor.navil.flightambulance_ef;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Tab of the patient's photos. The files lie under DCIM/<app_name>/, where the upload reads them,
 * and their names are kept in FileDetails. Read-only until edit is pressed.
 */
public class ImagesFragment extends Fragment {

    /**
     * MainActivity puts the same key string into the Intent that opens the patient screen; its
     * value is "" for a patient not yet saved.
     */
    public static final String ARG_PATIENT = "selected_patient";
    /**
     * onActivityResult checks this code, so results of other requests are ignored.
     */
    public static final int CAMERA_REQUEST = 999;
    private View rootView;
    private String selectedPatient;
    /**
     * Names of the photos shown, in the order they were listed or taken.
     */
    private ArrayList<String> fileNames = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the default crash handler
        Thread.setDefaultUncaughtExceptionHandler(new CrashApplicationTracker(getActivity()));

        rootView = inflater.inflate(R.layout.fragment_images, container, false);
        // The arguments must carry this key; a missing value gives null, and the trim() below then
        // throws.
        selectedPatient = getArguments().getString(ARG_PATIENT);

        // A blank id means there is no stored patient, so nothing is loaded.
        if (selectedPatient.trim().length() > 0) {
            FileDetails fileDetails = new FA_DatabaseHandler(getContext()).getFileInfoById(selectedPatient);
            Hashtable<String, FileInfoDetails> fileList = fileDetails.getFileList();
            // Hashtable iteration order is unspecified, so photos reload in no guaranteed order,
            // and fileNames takes on that order.
            for (FileInfoDetails fileInfoDetails : fileList.values()) {
                showImage(fileInfoDetails.getFileName());
            }
        }

        // The add button starts disabled each time the view is created, so the tab always opens
        // read-only.
        rootView.findViewById(R.id.addPhotoButton).setEnabled(false);
        buttonListener();

        return rootView;
    }

    private void buttonListener() {
        ImageButton edit = (ImageButton) rootView.findViewById(R.id.editImageButton);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.findViewById(R.id.addPhotoButton).setEnabled(true);
                v.setVisibility(View.GONE);
                rootView.findViewById(R.id.saveImageButton).setVisibility(View.VISIBLE);
            }
        });

        ImageButton addPhoto = (ImageButton) rootView.findViewById(R.id.addPhotoButton);
        addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }
        });

        ImageButton save = (ImageButton) rootView.findViewById(R.id.saveImageButton);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("Status");
                if (selectedPatient.trim().length() > 0) {
                    FileDetails fileDetails = new FileDetails();
                    fileDetails.setObjectId(selectedPatient);
                    // Marks the record for the next upload. The table built below replaces the
                    // stored one, so it has to hold every name, both loaded and new.
                    fileDetails.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);
                    Hashtable<String, FileInfoDetails> fileList = new Hashtable<String, FileInfoDetails>();
                    for (String fileName : fileNames) {
                        FileInfoDetails fileInfoDetails = new FileInfoDetails();
                        fileInfoDetails.setObjectId(selectedPatient);
                        fileInfoDetails.setFileName(fileName);
                        fileInfoDetails.setFileType("image");
                        fileInfoDetails.setFileExt("jpg");
                        // Keyed by file name, so a name that appears twice in fileNames is stored
                        // once.
                        fileList.put(fileName, fileInfoDetails);
                    }
                    fileDetails.setFileList(fileList);
                    new FA_DatabaseHandler(getContext()).updateFileDetailsById(fileDetails);

                    // Back to read-only.
                    view.setVisibility(View.GONE);
                    rootView.findViewById(R.id.editImageButton).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.addPhotoButton).setEnabled(false);
                    alertDialog.setMessage(getActivity().getString(R.string.success_message));
                } else {
                    // Without a patient id nothing is saved and the buttons stay in edit mode;
                    // photos already taken remain on disk.
                    alertDialog.setMessage(getActivity().getString(R.string.patient_error_message));
                }
                // The empty listener only gives the dialog an OK button; pressing it closes the
                // dialog by default.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Writes the camera's picture as a JPEG under DCIM/<app_name>/ and shows it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CAMERA_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            // The capture intent has no EXTRA_OUTPUT, so the camera returns only a small bitmap in
            // the "data" extra, and that reduced image is what gets saved.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // Names follow <patient id>-yyyyMMdd-HHmmss-SSS.jpg in the device's time zone; the
            // milliseconds keep two shots taken in the same second apart.
            String fileName = selectedPatient + "-"
                    + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(Calendar.getInstance().getTime()) + ".jpg";
            File file = imageFile(fileName);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            showImage(fileName);
        } catch (Exception exception) {
            // A null intent or null extras also ends here: the shot is dropped and fileNames is
            // unchanged.
            exception.printStackTrace();
        }
    }

    private File imageFile(String fileName) {
        // Resolves to the shared public DCIM folder, not the app's private files, under a
        // subfolder named after app_name.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                getActivity().getString(R.string.app_name) + File.separator + fileName);
    }

    private void showImage(String fileName) {
        // The name is kept even if decoding fails, in which case decodeFile returns null and an
        // empty view is added.
        fileNames.add(fileName);
        ImageView imageView = new ImageView(getActivity());
        // Each photo gets a full-width row 400 pixels high; adjustViewBounds keeps the image's
        // aspect ratio inside that row.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(BitmapFactory.decodeFile(imageFile(fileName).getPath()));
        ((LinearLayout) rootView.findViewById(R.id.imagesLayout)).addView(imageView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
    }
}
