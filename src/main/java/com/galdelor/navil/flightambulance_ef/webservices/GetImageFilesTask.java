/*
 * Downloads a list of image files in the background, saves each one in an image folder inside the
 * app's private files directory, and then refreshes the calling screen's patient list.
 * onPreExecute shows a spinner that cannot be cancelled, and doInBackground fetches and stores
 * each name from params[0]. onPostExecute closes the spinner, reloads the list on HomeActivity or
 * MainActivity and shows an error dialog when the result is not empty. The same Activity serves as
 * context for the dialogs, the files directory and the resources.
 */
package com.galdelor.navil.flightambulance_ef.webservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.galdelor.navil.flightambulance_ef.HomeActivity;
import com.galdelor.navil.flightambulance_ef.MainActivity;
import com.galdelor.navil.flightambulance_ef.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class GetImageFilesTask extends AsyncTask<Object, String, String> {

    public static String IMAGE_TASK_ERROR = "Get Image Error";

    private Context context;
    private ProgressDialog progressDialog;
    private Activity activity;

    public GetImageFilesTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Object... params) {

        // params[0] must be an ArrayList of file names; each name is both appended to the
        // image_url resource and used as the local file name.
        ArrayList<String> fileList = (ArrayList<String>)params[0];

        File filesDir = context.getFilesDir();

        File imageFolder = new File(filesDir.getPath(),
                activity.getResources().getString(R.string.image_folder));

        boolean folderCreated = true;
        if (!imageFolder.exists()) {
            if(!imageFolder.mkdirs()) {
                folderCreated = false;
            }
        }

        // Null means the folder could not be made, an empty string means every file was stored,
        // and IMAGE_TASK_ERROR means at least one name failed while the loop still went on to the
        // rest.
        if(folderCreated) {
            String result = "";

            for(int n = 0; n < fileList.size(); n++) {
                try{

                    File imageFile = new File(imageFolder.getAbsoluteFile(), fileList.get(n));
                    // Names that resolve outside the folder are skipped before any network
                    // request; for example "../x.jpg" canonicalises to the parent of the image
                    // folder and fails the prefix test.
                    if (!isInsideFolder(imageFolder, imageFile)) {
                        result = IMAGE_TASK_ERROR;
                        continue;
                    }

                    URL url = new URL(activity.getResources().getString(R.string.image_url) + fileList.get(n));
                    URLConnection connection = url.openConnection();
                    InputStream input = connection.getInputStream();
                    Bitmap myBitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    // Data that is no image is reported, and no empty file is left for it.
                    if (myBitmap == null) {
                        throw new IOException("No image: " + fileList.get(n));
                    }

                    FileOutputStream out = new FileOutputStream(imageFile);

                    // Every image is re-encoded as JPEG at quality 100 whatever its source format,
                    // so the stored bytes differ from the downloaded ones.
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch(Exception e){
                    e.printStackTrace();
                    result = IMAGE_TASK_ERROR;
                }
            }

            return result;
        } else {
            return null;
        }
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // Appending the separator keeps a sibling such as "imagesOld" from counting as inside
        // "images"; canonical paths resolve ".." and symbolic links before the comparison.
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    protected void onPostExecute(String result) {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if(activity instanceof HomeActivity) {
            ((HomeActivity)activity).reloadPatientList();
        } else if(activity instanceof MainActivity) {
            ((MainActivity)activity).reloadPatientList();
        }

        // An image that could not be fetched or stored is reported once the list shows.
        if (result == null || result.length() > 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("Status");
            alertDialog.setMessage(R.string.error_message);
            alertDialog.setPositiveButton(android.R.string.yes, null);
            alertDialog.create().show();
        }
    }
}
