/*
 * Checks GetContactsActivity over three fake contacts. Alice has two numbers and a photo, bob has
 * one number that is already stored in the database, and Carol has no number. AsyncTask work is
 * made synchronous and the main looper is idled, so the list is complete once setUp returns. Each
 * test then reads rows through the adapter, or ticks a row and feeds back activity results, and
 * checks DatabaseHandler and the incoming screen.
 */
package com.app.photocallerscreen;

import static com.app.photocallerscreen.TestSupport.galleryResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.photocallerscreen.Adapter.ContactsListAdapter;
import com.app.photocallerscreen.model.ContactData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * The contact list and the photo per contact, over the phone's contacts served by FakeContacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private GetContactsActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.resetAppState();
        // Alice's photo is stored as the PNG bytes of a 7×7 bitmap.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        TestSupport.image(7, 7).compress(Bitmap.CompressFormat.PNG, 100, photo);
        FakeContacts.CONTACTS.clear();
        FakeContacts.add("1", "Alice", photo.toByteArray(), "+1 (555) 123-4567", "555 000 2222");
        FakeContacts.add("2", "bob", null, "+91 98765 43210");
        // Carol has no number, so she should get no row.
        FakeContacts.add("3", "Carol", null);
        Robolectric.buildContentProvider(FakeContacts.class).create(ContactsContract.AUTHORITY);
        // bob's stored number is the 10-digit form of "+91 98765 43210", so his row should start
        // ticked.
        new DatabaseHandler(TestSupport.context()).addContact(new ContactData(0, "bob", "9876543210", "/nowhere.jpg"));
        // Runnable::run executes AsyncTask background work on the calling thread. The idle below
        // then delivers the result to the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(GetContactsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.lst_contacts);
    }

    private View row(int position) {
        // A null convertView makes the adapter inflate a fresh row, so each call shows the current
        // state.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean ticked(View row) {
        return ((CheckBox) row.findViewById(R.id.checklist)).isChecked();
    }

    @Test
    public void listsOneRowPerNumberWithPhotoAndTicksStoredNumbers() {
        // Three rows: one for each of Alice's two numbers and one for bob, with Carol left out.
        assertEquals(3, list.getAdapter().getCount());
        View alice = row(0);
        assertEquals("Alice", text(alice, R.id.tv_name));
        assertEquals("+1 (555) 123-4567", text(alice, R.id.tv_details));
        assertEquals("555 000 2222", text(row(1), R.id.tv_details));
        assertNotNull(((ContactsListAdapter) list.getAdapter()).getItem(0).getContact_photo());
        assertFalse(ticked(alice));

        View bob = row(2);
        assertNull(((ContactsListAdapter) list.getAdapter()).getItem(2).getContact_photo());
        // bob has no contact photo, yet his row must still show some drawable.
        assertNotNull(((ImageView) bob.findViewById(R.id.iv_photo)).getDrawable());
        assertTrue(ticked(bob));
        assertFalse(FakeContacts.OPENED.isEmpty());
        // Every cursor that FakeContacts handed out must have been closed.
        for (Cursor cursor : FakeContacts.OPENED) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndEmptyTextRestoresAll() {
        EditText search = activity.findViewById(R.id.search);
        assertTrue(search.isEnabled());
        // "AL" matches only Alice, ignoring case, and she yields two rows, one per number.
        search.setText("AL");
        assertEquals(2, list.getAdapter().getCount());
        search.setText("Bo");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("bob", text(row(0), R.id.tv_name));
        search.setText("");
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void tickingStoresThePickedPhotoThatTheIncomingScreenShowsAndUntickingRemovesIt() {
        row(0).findViewById(R.id.checklist).performClick();
        // Ticking an unstored row starts a gallery pick with request code 1. receiveResult then
        // returns a 20×20 image for it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, galleryResult(20, 20));

        DatabaseHandler db = new DatabaseHandler(activity);
        // The row is keyed by "5551234567", the last ten digits of "+1 (555) 123-4567".
        String path = db.getContact("5551234567").getPhotoPath();
        File stored = new File(path);
        assertTrue(stored.exists());
        assertEquals(new File(Environment.getExternalStorageDirectory(), LittlePrincessHelper.Folder_Name), stored.getParentFile());
        View alice = row(0);
        assertTrue(ticked(alice));

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // A call from "+15551234567" must reach the same row, and the screen must show the bitmap
        // decoded from the stored file path.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15551234567");
        IncomingActivity incoming = Robolectric.buildActivity(IncomingActivity.class,
                new Intent().putExtra("incoming_number", "+15551234567").putExtra("number", "+15551234567")).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) incoming.findViewById(R.id.Image_Photo)).getDrawable()).getBitmap();
        assertEquals(path, shadowOf(shown).getCreatedFromPath());

        // Unticking the same row must delete its database entry and show the removal toast.
        alice.findViewById(R.id.checklist).performClick();
        assertNull(db.getContact("5551234567"));
        assertEquals("Photo successfully remove from Contact...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chooserDialogTakesACameraShotOrAGalleryPickForTheContact() throws Exception {
        // These helper statics name the contact that the chooser dialog acts on, here Alice's
        // second number.
        LittlePrincessHelper.contact_no = "5550002222";
        LittlePrincessHelper.contact_name = "Alice";
        ContactsListAdapter adapter = (ContactsListAdapter) list.getAdapter();
        adapter.ChooseImageDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgdialog_btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera request uses code 2, and its EXTRA_OUTPUT must point at the temporary file in
        // the app folder.
        assertEquals(2, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File shot = new File(Environment.getExternalStorageDirectory(),
                LittlePrincessHelper.Folder_Name + "/" + ContactsListAdapter.TEMP_CROPPED_PHOTO_FILE_NAME);
        assertEquals(shot.getPath(), camera.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        // The test creates the empty file itself, as a camera would, before returning RESULT_OK.
        new FileOutputStream(shot).close();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(shot.getPath(), new DatabaseHandler(activity).getContact("5550002222").getPhotoPath());
        // Row 1 holds "555 000 2222", whose stored form is "5550002222", so it now shows ticked.
        assertTrue(ticked(row(1)));

        adapter.ChooseImageDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgdialog_btn_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // The dialog's gallery button uses the same request code, 1, as the tick path.
        assertEquals(1, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
    }
}
