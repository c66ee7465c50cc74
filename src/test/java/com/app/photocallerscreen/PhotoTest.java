/*
 * Robolectric tests of the default photo path: picking it from the gallery, cropping it, and the
 * incoming toggle that needs it. SetPhotoActivity's statics carry images between screens:
 * bitmapselectedImage holds the gallery pick for the crop screen and bitmap holds the stored
 * result the toggle checks, so tests set them directly to start mid-path and reset them before
 * each run. Gallery answers come from a PNG that galleryResult serves under a fresh content Uri.
 */
package com.app.photocallerscreen;

import static com.app.photocallerscreen.TestSupport.galleryResult;
import static com.app.photocallerscreen.TestSupport.goOffline;
import static com.app.photocallerscreen.TestSupport.image;
import static com.app.photocallerscreen.TestSupport.imageRes;
import static com.app.photocallerscreen.TestSupport.name;
import static com.app.photocallerscreen.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The default photo: the incoming toggle that needs it, the photo screen, and the crop screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Before
    public void setUp() {
        TestSupport.resetAppState();
    }

    @Test
    public void incomingToggleWithoutPhotoAsksForOneFromTheGalleryThenCrops() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.incomingService).performClick();
        // With no stored photo the click shows a toast and opens the gallery for a result instead
        // of switching on, so SERVICE_ONOFF stays false.
        assertEquals("Select Default Photo...", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertFalse(Preferences_Value.getServiceOnOff("SERVICE_ONOFF", start));

        // Delivers the pick as if the gallery answered with a 30 by 20 PNG; afterwards the picked
        // image is held in the static and the crop screen is next.
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, galleryResult(30, 20));
        assertNotNull(SetPhotoActivity.bitmapselectedImage);
        assertEquals(name(CropActivity.class), nextStarted(start));
    }

    @Test
    public void incomingToggleWithPhotoFlipsThePreferenceAndTheIcon() {
        // A stored photo set beforehand lets the click flip the service instead of asking for one.
        SetPhotoActivity.bitmap = image(10, 10);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ImageView incoming = start.findViewById(R.id.incomingService);
        incoming.performClick();
        assertTrue(Preferences_Value.getServiceOnOff("SERVICE_ONOFF", start));
        assertEquals(R.drawable.incomingon, imageRes(incoming));
        // Built after the click, the new screen shows the on icon, so the state outlives the
        // screen that set it.
        StartActivity reopened = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(R.drawable.incomingon, imageRes((ImageView) reopened.findViewById(R.id.incomingService)));
        // The second click on the first screen turns both the preference and the icon back off.
        incoming.performClick();
        assertFalse(Preferences_Value.getServiceOnOff("SERVICE_ONOFF", start));
        assertEquals(R.drawable.incomingservice, imageRes(incoming));
    }

    @Test
    public void photoScreenPicksTheDefaultPhotoOpensContactsAndGoesBack() {
        SetPhotoActivity photo = Robolectric.buildActivity(SetPhotoActivity.class).setup().get();
        photo.findViewById(R.id.btnDefaultPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, galleryResult(30, 20));
        assertNotNull(SetPhotoActivity.bitmapselectedImage);
        assertEquals(name(CropActivity.class), nextStarted(photo));

        // The contact photo button leads to the contact list; back returns to the start screen and
        // finishes this one.
        photo.findViewById(R.id.btnContactPhoto).performClick();
        assertEquals(name(GetContactsActivity.class), nextStarted(photo));
        photo.onBackPressed();
        assertEquals(name(StartActivity.class), nextStarted(photo));
        assertTrue(photo.isFinishing());
    }

    /**
     * Clicks one ratio button, then checks the crop view's result size and that this button and
     * its label are highlighted with a white background and blue text; width and height are
     * compared as one WxH string so a failure shows both.
     */
    private static void assertCrop(CropActivity crop, int buttonId, int labelId, int width, int height) {
        crop.findViewById(buttonId).performClick();
        Bitmap cropped = ((CropImageView) crop.findViewById(R.id.CropImageView)).getCroppedImage();
        assertEquals(width + "x" + height, cropped.getWidth() + "x" + cropped.getHeight());
        assertEquals(Color.WHITE, ((ColorDrawable) crop.findViewById(buttonId).getBackground()).getColor());
        assertEquals(Color.BLUE, ((TextView) crop.findViewById(labelId)).getCurrentTextColor());
    }

    @Test
    public void cropRatioButtonsShapeTheCropAndHighlightTheChosenOne() {
        // On a 400 by 200 image every ratio is bound by the height, so each width is 200 times the
        // ratio, rounded down: 4:5 gives 160, 5:6 gives 166.67 so 166, 4:3 gives 266, 16:9 gives
        // 355.56 so 355, all within 400; original and custom keep the whole image.
        SetPhotoActivity.bitmapselectedImage = image(400, 200);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        assertCrop(crop, R.id.btnCrop4_5, R.id.size_4_5, 160, 200);
        assertCrop(crop, R.id.btnCrop5_6, R.id.size_5_6, 166, 200);
        assertCrop(crop, R.id.btnCrop4_3, R.id.size4_3, 266, 200);
        assertCrop(crop, R.id.btnCrop16_9, R.id.size_16_9, 355, 200);
        assertCrop(crop, R.id.btnCropSquare, R.id.square_size, 200, 200);
        assertCrop(crop, R.id.btnCropOriginal, R.id.org_size, 400, 200);
        assertCrop(crop, R.id.btnCropCustom, R.id.custom_size, 400, 200);
        // Custom was pressed last, so square, chosen earlier, must be back to a transparent
        // background and a white label.
        View square = crop.findViewById(R.id.btnCropSquare);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) square.getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) crop.findViewById(R.id.square_size)).getCurrentTextColor());
    }

    @Test
    public void cropNextStoresTheDefaultPhotoAndOpensStartOnlineAndOffline() {
        // With no ratio pressed, Next stores a photo 200 wide from the 400 by 200 pick, opens the
        // start screen and finishes.
        SetPhotoActivity.bitmapselectedImage = image(400, 200);
        CropActivity online = Robolectric.buildActivity(CropActivity.class).setup().get();
        online.findViewById(R.id.next_imag).performClick();
        assertEquals(200, SetPhotoActivity.bitmap.getWidth());
        assertEquals(name(StartActivity.class), nextStarted(online));
        assertTrue(online.isFinishing());

        goOffline();
        CropActivity offline = Robolectric.buildActivity(CropActivity.class).setup().get();
        // Offline, a 16:9 choice before Next stores the same 355 width as in the ratio test, so
        // Next stores the chosen crop on this path too.
        offline.findViewById(R.id.btnCrop16_9).performClick();
        offline.findViewById(R.id.next_imag).performClick();
        assertEquals(355, SetPhotoActivity.bitmap.getWidth());
        assertEquals(name(StartActivity.class), nextStarted(offline));
        assertTrue(offline.isFinishing());
    }
}
