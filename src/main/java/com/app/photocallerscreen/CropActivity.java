/*
 * Crop screen for the photo in SetPhotoActivity.bitmapselectedImage. It loads that bitmap into a
 * CropImageView, lets the user choose a fixed aspect ratio or free cropping, and highlights the
 * chosen option through changebackground. Next stores the cropped result in
 * SetPhotoActivity.bitmap and moves on to StartActivity, either directly or through MyAds. The two
 * static bitmaps are the only link between this screen and SetPhotoActivity, so
 * bitmapselectedImage must be set before this activity starts.
 */
package com.app.photocallerscreen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.photocallerscreen.AddUtils.BannerCommon;
import com.app.photocallerscreen.AddUtils.ConnectionDetector;
import com.app.photocallerscreen.AddUtils.MyAds;
import com.app.photocallerscreen.utils.ImageLoadingUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    CropImageView cropView;
    TextView next_imag, back_imag;
    ImageLoadingUtils utils;
    LinearLayout btnCropOriginal, btnCropSquare, btnCrop4_5, btnCrop5_6, btnCrop4_3, btnCropCustom, btnCrop16_9;
    TextView org_size, square_size, custom_size, size_4_5, size_5_6, size_16_9, size4_3;
    ConnectionDetector connectionDetector;
    /**
     * Holds this activity; the Next listener passes it to MyAds.AdShowQue next to
     * CropActivity.this.
     */
    AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        connectionDetector = new ConnectionDetector(this);
        activity = this;
        cropView = findViewById(R.id.CropImageView);
        back_imag = findViewById(R.id.back_imag);
        // The screen starts in square mode, which matches the Square option. changebackground is
        // not called here, so the layout's own backgrounds show until the first option is tapped.
        cropView.setFixedAspectRatio(true);
        cropView.setAspectRatio(1, 1);
        utils = new ImageLoadingUtils(getApplicationContext());
        // The Original option below also reads this static bitmap's width and height, so it has to
        // stay set while this screen is open.
        cropView.setImageBitmap(SetPhotoActivity.bitmapselectedImage);
        next_imag = findViewById(R.id.next_imag);
        next_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is taken before any branch runs, so SetPhotoActivity.bitmap is updated
                // whichever way navigation goes.
                SetPhotoActivity.bitmap = cropView.getCroppedImage();
                // There are three outcomes. Online with MyAds.AdLoadedFlag false hands navigation
                // to MyAds.AdShowQue, along with the target class and the tag "Fail". Online with
                // the flag true starts StartActivity directly and finishes. Offline does the same
                // direct start and finish.
                if (connectionDetector.isConnectingToInternet()) {
                    if (!MyAds.AdLoadedFlag) {
                        MyAds.AdShowQue(CropActivity.this, activity, StartActivity.class, "Fail");
                    } else {
                        startActivity(new Intent(CropActivity.this, StartActivity.class));
                        CropActivity.this.finish();
                    }
                } else {
                    startActivity(new Intent(CropActivity.this, StartActivity.class));
                    CropActivity.this.finish();
                }
            }
        });
        org_size = findViewById(R.id.org_size);
        square_size = findViewById(R.id.square_size);
        custom_size = findViewById(R.id.custom_size);
        size_4_5 = findViewById(R.id.size_4_5);
        size_5_6 = findViewById(R.id.size_5_6);
        size_16_9 = findViewById(R.id.size_16_9);
        size4_3 = findViewById(R.id.size4_3);
        btnCropOriginal = findViewById(R.id.btnCropOriginal);
        btnCropSquare = findViewById(R.id.btnCropSquare);
        btnCrop4_5 = findViewById(R.id.btnCrop4_5);
        btnCrop5_6 = findViewById(R.id.btnCrop5_6);
        btnCrop4_3 = findViewById(R.id.btnCrop4_3);
        btnCropCustom = findViewById(R.id.btnCropCustom);
        btnCrop16_9 = findViewById(R.id.btnCrop16_9);
        back_imag.setOnClickListener(this);
        btnCropOriginal.setOnClickListener(this);
        btnCropSquare.setOnClickListener(this);
        btnCrop4_5.setOnClickListener(this);
        btnCrop5_6.setOnClickListener(this);
        btnCrop4_3.setOnClickListener(this);
        btnCrop16_9.setOnClickListener(this);
        btnCropCustom.setOnClickListener(this);
        Addbind();
    }




    private void Addbind() {
        RelativeLayout b = findViewById(R.id.BannerContainer);
        new BannerCommon(this, b);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        // Every ratio case turns fixed mode back on first, because Custom is the one option that
        // turns it off.
        switch (v.getId()) {
            case R.id.btnCrop16_9:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(16, 9);
                changebackground(R.id.btnCrop16_9);
                break;
            case R.id.btnCrop4_3:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(4, 3);
                changebackground(R.id.btnCrop4_3);
                break;
            case R.id.btnCrop4_5:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(4, 5);
                changebackground(R.id.btnCrop4_5);
                break;
            case R.id.btnCrop5_6:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(5, 6);
                changebackground(R.id.btnCrop5_6);
                break;
            case R.id.btnCropCustom:
                // Custom leaves the last aspect ratio stored and only frees the crop window from
                // it.
                cropView.setFixedAspectRatio(false);
                changebackground(R.id.btnCropCustom);
                break;
            case R.id.btnCropOriginal:
                cropView.setFixedAspectRatio(true);
                // Original uses the bitmap's pixel size as the ratio. For example, a 1080x1920
                // image gives 1080:1920, the same shape as 9:16.
                cropView.setAspectRatio(SetPhotoActivity.bitmapselectedImage.getWidth(),SetPhotoActivity.bitmapselectedImage.getHeight());
                changebackground(R.id.btnCropOriginal);
                break;

            case R.id.btnCropSquare:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(1, 1);
                changebackground(R.id.btnCropSquare);
                break;
            // The back arrow calls onBackPressed, so it acts exactly like the system Back key.
            case R.id.back_imag:
                onBackPressed();
                break;
        }

    }

    /**
     * Resets all seven options to a transparent background and a white label, then paints only the
     * chosen one with a white background and a blue label. This leaves at most one option
     * highlighted. An id that matches no case leaves every option plain.
     */
    @SuppressLint("ResourceAsColor")
    private void changebackground(int id) {

        btnCropOriginal.setBackgroundColor(Color.TRANSPARENT);
        btnCropSquare.setBackgroundColor(Color.TRANSPARENT);
        btnCrop4_5.setBackgroundColor(Color.TRANSPARENT);
        btnCrop5_6.setBackgroundColor(Color.TRANSPARENT);
        btnCrop4_3.setBackgroundColor(Color.TRANSPARENT);
        btnCrop16_9.setBackgroundColor(Color.TRANSPARENT);
        btnCropCustom.setBackgroundColor(Color.TRANSPARENT);

        org_size.setTextColor(Color.WHITE);
        square_size.setTextColor(Color.WHITE);
        custom_size.setTextColor(Color.WHITE);
        size_4_5.setTextColor(Color.WHITE);
        size_5_6.setTextColor(Color.WHITE);
        size_16_9.setTextColor(Color.WHITE);
        size4_3.setTextColor(Color.WHITE);

        switch (id) {
            case R.id.btnCropOriginal:
                btnCropOriginal.setBackgroundColor(Color.WHITE);
                org_size.setTextColor(Color.BLUE);
                break;
            case R.id.btnCropSquare:
                btnCropSquare.setBackgroundColor(Color.WHITE);
                square_size.setTextColor(Color.BLUE);
                break;
            case R.id.btnCrop4_5:
                btnCrop4_5.setBackgroundColor(Color.WHITE);
                size_4_5.setTextColor(Color.BLUE);
                break;
            case R.id.btnCrop5_6:
                btnCrop5_6.setBackgroundColor(Color.WHITE);
                size_5_6.setTextColor(Color.BLUE);
                break;
            case R.id.btnCrop4_3:
                btnCrop4_3.setBackgroundColor(Color.WHITE);
                size4_3.setTextColor(Color.BLUE);
                break;
            case R.id.btnCrop16_9:
                btnCrop16_9.setBackgroundColor(Color.WHITE);
                size_16_9.setTextColor(Color.BLUE);
                break;
            case R.id.btnCropCustom:
                btnCropCustom.setBackgroundColor(Color.WHITE);
                custom_size.setTextColor(Color.BLUE);
                break;
        }
    }

}
