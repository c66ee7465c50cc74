/*
 * Lists the device's phone contacts so a photo can be attached to one. onCreate starts
 * GetContactDetail, which shows a progress dialog, runs readContacts off the UI thread to fill
 * contactDetails, then builds ContactsListAdapter and enables the search box. Typing in the box
 * filters the adapter. When a photo pick returns, onActivityResult writes the image path into
 * DatabaseHandler for the contact held in LittlePrincessHelper and refreshes the list.
 */
package com.app.photocallerscreen;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.photocallerscreen.Adapter.ContactsListAdapter;
import com.app.photocallerscreen.AddUtils.BannerCommon;
import com.app.photocallerscreen.AddUtils.SmallCommon;
import com.app.photocallerscreen.model.ContactData;
import com.app.photocallerscreen.model.ContactDetail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class GetContactsActivity extends AppCompatActivity {
    EditText searchField ;
    public static String TEMP_CROPPED_PHOTO_FILE_NAME = "croppedphoto.jpg";
    private String save_location ;
    private SharedPreferences share ;
    private File cropped_file_temp ;
    private Uri outputFileUri;
    private ContactData contact ;
    private static String contactId;
    private String companyName = "";
    /**
     * The handler is built during field initialization with this activity as its context, before
     * onCreate runs.
     */
    private DatabaseHandler db = new DatabaseHandler(this);
    ListView contactsList ;
    ContactsListAdapter contactsAdapter;


    /**
     * readContacts fills this list on the background thread, one entry per phone number, so a
     * contact with two numbers appears twice.
     */
    ArrayList<ContactDetail> contactDetails  =  new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_contacts);
        contactsList = findViewById(R.id.lst_contacts);
        GetContactDetail getContactDetail = new GetContactDetail();
        getContactDetail.execute();
        searchField = findViewById(R.id.search);
        // The field stays disabled until onPostExecute, because SearchTextWatcher calls
        // contactsAdapter.filter and the adapter does not exist before then.
        searchField.setEnabled(false);
        searchField.addTextChangedListener(new SearchTextWatcher());
        Addbind();
    }
    private void Addbind() {
        RelativeLayout b = findViewById(R.id.BannerContainer);
        new BannerCommon(this, b);
        FrameLayout f = findViewById(R.id.NativeContainar);
        new SmallCommon(this, f);
    }
    class GetContactDetail extends AsyncTask
    {
        private ProgressDialog progressDialog;

        private String resp;
        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                readContacts();
                resp = "Slept for " + objects[0] + " seconds";
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(Object result) {
            try{
                // Any exception in this block is only logged, which leaves the list without an
                // adapter and the search field in whatever state it reached.
                progressDialog.dismiss();
                searchField.setEnabled(true);
                contactsAdapter = new ContactsListAdapter(GetContactsActivity.this,contactDetails);
                contactsList.setAdapter(contactsAdapter);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so progressDialog is set
            // by the time onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(GetContactsActivity.this, "Loading Contacts"," Please Wait...");


        }
    }

    class SearchTextWatcher implements TextWatcher
    {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field instead of the changed range in s, lower-cased with the
            // default locale, so every keystroke re-filters on the full text.
            String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
            contactsAdapter.filter(text);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    public void readContacts()
    {
        Bitmap bitmap;
        try {
            String phoneNumber = null;

            Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;
            String _ID = ContactsContract.Contacts._ID;
            String DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
            String HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;
            String PHOTO_ID = ContactsContract.Contacts.PHOTO_ID;
            Uri PhoneCONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String Phone_CONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
            String NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;
            ContentResolver contentResolver = getContentResolver();
            // Queries all contacts sorted by display name. The phone queries below run in that
            // order, so contactDetails stays alphabetical.
            Cursor cursor = contentResolver.query(CONTENT_URI, null,null, null, DISPLAY_NAME + " ASC");
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String contact_id = cursor.getString(cursor.getColumnIndex( _ID ));
                    String Person_Name = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME ));
                    cursor.getString(cursor.getColumnIndex(PHOTO_ID ));
                    // HAS_PHONE_NUMBER comes back as text. A value that fails to parse ends the
                    // whole scan through the NumberFormatException catch, and the entries added so
                    // far are kept.
                    int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(HAS_PHONE_NUMBER )));
                    if (hasPhoneNumber > 0) {
                        System.out.println("name : " + Person_Name + ", ID : " + contact_id);
                        // Runs a second query for each contact: the Phone rows whose CONTACT_ID
                        // equals this contact's _ID, passed as a bound selection argument.
                        Cursor phoneCursor = contentResolver.query(
                                PhoneCONTENT_URI,
                                null,
                                Phone_CONTACT_ID + " = ?",
                                new String[]{ contact_id },
                                null);
                        while (phoneCursor.moveToNext()) {
                            phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(NUMBER ));
                            // The photo is decoded again for each number of the same contact, so
                            // every ContactDetail holds its own Bitmap.
                            bitmap  = openPhoto(Long.parseLong(contact_id));
                            System.out.println("phone" + phoneNumber);
                            contactDetails.add(new ContactDetail(contact_id,Person_Name,phoneNumber,bitmap));
                        }
                        phoneCursor.close();
                    }
                }
            }
            cursor.close();

        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the contact's photo blob from the Photo sub-directory of its contact URI. It returns
     * null when the query gives no cursor, there is no row, the blob is null, or the bytes do not
     * decode.
     */
    public Bitmap openPhoto(long contactId) {
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        Cursor cursor = this.getContentResolver().query(photoUri,
                new String[] {ContactsContract.Contacts.Photo.PHOTO}, null, null, null);
        Bitmap photo = null;
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(0);

                if (data != null) {
                    InputStream stream = new ByteArrayInputStream(data);
                    photo = BitmapFactory.decodeStream(stream);
                }
            }
        } catch (Throwable e) {
            // a failed read still yields whatever was decoded so far
            cursor.close();
        }
        cursor.close();
        return photo;
    }

    /**
     * Stores the photo picked for the contact that ContactsListAdapter put in LittlePrincessHelper:
     * a gallery pick (request 1) is saved as a new file under Folder_Name, a camera shot (request
     * 2) is already there. An earlier entry of the number is replaced.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the database and the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        save_location = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + LittlePrincessHelper.Folder_Name;
        try {
            if (requestCode == 1) {
                // mkdirs creates any missing folders and does nothing if they already exist. The
                // file is named after the current time in milliseconds, so each gallery pick gets
                // a new file.
                new File(save_location).mkdirs();
                cropped_file_temp = new File(save_location, System.currentTimeMillis() + ".jpg");
                Bitmap picked = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                FileOutputStream out = new FileOutputStream(cropped_file_temp);
                // Re-encodes the picked image as JPEG at quality 90, whatever format it came in.
                picked.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } else if (requestCode == 2) {
                // For a camera result only the path is built here; no image data is read or
                // written.
                cropped_file_temp = new File(save_location, ContactsListAdapter.TEMP_CROPPED_PHOTO_FILE_NAME);
            } else {
                return;
            }
            // These lines are reached only after a path is ready, so an IOException while saving a
            // gallery pick skips both the delete and the add and leaves the earlier row in place.
            db.deleteContact(LittlePrincessHelper.contact_no);
            db.addContact(new ContactData(0, LittlePrincessHelper.contact_name, LittlePrincessHelper.contact_no, cropped_file_temp.getAbsolutePath()));
            // Redraws the list so the rows are rebuilt after the database change.
            contactsAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
