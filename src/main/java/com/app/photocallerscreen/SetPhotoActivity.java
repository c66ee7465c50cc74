/*
 * Handles the photo screen's two buttons. One starts a gallery pick, and the other opens
 * GetContactsActivity. A successful pick is decoded into the static bitmapselectedImage and
 * CropActivity is started. Back always returns to StartActivity rather than to whatever screen
 * lies below.
 */
package com.app.photocallerscreen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import java.io.IOException;

/**
 * Photo screen: picks the default photo from the gallery and hands it to CropActivity, or opens
 * the contact list to set a photo per contact. The cropped default photo is kept in bitmap.
 */
public class SetPhotoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this activity. CallTest expects the incoming screen to show this very
     * Bitmap object as the default photo.
     */
    public static Bitmap bitmap;
    /**
     * Replaced on each successful gallery pick, just before CropActivity starts.
     */
    public static Bitmap bitmapselectedImage;

    /**
     * The request code that onActivityResult checks before reading the returned data.
     */
    private static final int PICK_IMAGE_GALLERY = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_photo);
        findViewById(R.id.btnDefaultPhoto).setOnClickListener(this);
        findViewById(R.id.btnContactPhoto).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDefaultPhoto:
                LittlePrincessHelper.openfromcontact = false;
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        PICK_IMAGE_GALLERY);
                break;
            case R.id.btnContactPhoto:
                startActivity(new Intent(this, GetContactsActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result for another request code or a missing intent leaves both
        // bitmaps untouched.
        if (requestCode != PICK_IMAGE_GALLERY || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // getBitmap decodes the whole image at its stored size. When the URI cannot be read,
            // the IOException is logged and CropActivity is not started.
            bitmapselectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            startActivity(new Intent(this, CropActivity.class));
        } catch (IOException e) {
            Log.e("SetPhotoActivity", "Pick from Gallery failed", e);
        }
    }

    @Override
    public void onBackPressed() {
        // The screen is finished after StartActivity starts, so it does not stay on the back
        // stack.
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
