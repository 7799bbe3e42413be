/*
 * Shows a blank white pad and records the finger strokes as one Path in SignatureView. On Save it
 * renders the view into a bitmap and writes it to the app's private files folder. Both buttons end
 * in finishWith, which always reports RESULT_OK, so the caller tells a saved signature from a
 * cancel or a failed write only by the "file_name" value.
 */
package com.galdelor.navil.flightambulance_ef;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Captures a signature drawn with the finger. Save writes it as a PNG named after the "object_id"
 * extra under files/<image_folder>/ and returns the bare file name in "file_name"; Cancel returns
 * "cancel" there instead.
 */
public class CaptureSignatureActivity extends AppCompatActivity {

    private SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_signature);

        signatureView = new SignatureView(this);
        ((FrameLayout) findViewById(R.id.signatureLayout)).addView(signatureView);

        Button cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith("cancel");
            }
        });

        Button saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name comes from the "object_id" extra; if that extra is absent, string
                // concatenation turns the null into "null.png". Saving again for the same id
                // overwrites the earlier file.
                String fileName = getIntent().getStringExtra("object_id") + ".png";
                try {
                    File folder = new File(getFilesDir(), getString(R.string.image_folder));
                    // Creates files/<image_folder> if needed. The result is ignored because mkdirs
                    // also returns false for a folder that already exists.
                    folder.mkdirs();
                    FileOutputStream out = new FileOutputStream(new File(folder, fileName));
                    // The quality of 100 has no effect for PNG, which is lossless.
                    signatureView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    finishWith(fileName);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // A failed write still finishes with RESULT_OK, but with "cancel" as the name,
                    // just as the Cancel button does.
                    finishWith("cancel");
                }
            }
        });
    }

    private void finishWith(String fileName) {
        Intent result = new Intent();
        result.putExtra("file_name", fileName);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * White drawing area; each touch stroke is drawn as a black line.
     */
    static class SignatureView extends View {
        /**
         * One Path holds every stroke drawn so far and nothing clears it, so the pad starts empty
         * again only when onCreate builds a new view.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // The width is in pixels, so the same stroke looks thinner on denser screens.
            paint.setStrokeWidth(5);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Painting white first gives the saved PNG an opaque white background instead of
            // transparency, because getBitmap renders through this method.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each finger-down calls moveTo, which starts a new subpath, so separate strokes
                // are not joined by a line.
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true for ACTION_DOWN is what makes the view receive the MOVE events that
            // follow; ACTION_UP and other actions only trigger a redraw.
            return true;
        }

        Bitmap getBitmap() {
            // At least 1x1, so an area not yet laid out still saves.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            // draw() runs onDraw onto the bitmap's canvas, so the file holds what the screen shows
            // at the view's current size.
            draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
