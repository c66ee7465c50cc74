/*
 * Backs a contacts list: each row shows a contact's name, number and photo, or a default image
 * when the photo is null, plus a checkbox that is ticked when the database holds an entry for the
 * row's normalized number. Ticking a box stores the name and number in static fields of
 * LittlePrincessHelper and starts a gallery pick, while unticking deletes that number's entry.
 * filter narrows the shown list by rebuilding it from a copy taken at construction. A dialog
 * offers camera or gallery, and both launch through the context cast to an Activity, so the
 * adapter must be built with an Activity.
 */
package com.app.photocallerscreen.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.photocallerscreen.DatabaseHandler;
import com.app.photocallerscreen.LittlePrincessHelper;
import com.app.photocallerscreen.R;
import com.app.photocallerscreen.model.ContactData;
import com.app.photocallerscreen.model.ContactDetail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsListAdapter extends BaseAdapter {

    public static final String TAG = "Set_Image_Activity";
    private Context context;
    public static String TEMP_CROPPED_PHOTO_FILE_NAME = "croppedphoto.jpg";
    DatabaseHandler dbHandler;
    ContactData contact;
    Dialog chooseDialog;
    /**
     * Shown rows. This is the same list object the caller passed in, so filter clears and refills
     * the caller's list too.
     */
    private List ContactDetail_list;
    private LayoutInflater mInflater;

    private Uri mImageCaptureUri;
    private RelativeLayout rel_gallery, rel_camera;
    private Typeface type;
    private ContentResolver cr;
    private Uri outputFileUri;
    private File cropped_file_temp;
    private String save_location, save_image_path;
    /**
     * Full copy of the rows taken once in the constructor. filter always rebuilds from it, so rows
     * hidden by one query come back on the next, but rows added to the caller's list later are
     * dropped on the next filter.
     */
    private ArrayList<ContactDetail> arraylist;

    public ContactsListAdapter(Context context, ArrayList result) {
        try {
            this.context = context;
            ContactDetail_list = result;
            mInflater = LayoutInflater.from(context);
            // Placeholder only; getView overwrites this shared field with the database lookup for
            // whichever row was bound last.
            contact = new ContactData(0, null, null, null);
            dbHandler = new DatabaseHandler(context);
            arraylist = new ArrayList<ContactDetail>();
            arraylist.addAll(ContactDetail_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the contact has no photo stream; decodeStream can also yield null if the
     * data cannot be decoded.
     */
    public static Bitmap loadContactPhoto(ContentResolver cr, long id) {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
        if (input == null) {
            return null;
        }
        Bitmap photo = BitmapFactory.decodeStream(input);
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photo;
    }

    @Override
    public int getCount() {
        return ContactDetail_list.size();
    }

    @Override
    public ContactDetail getItem(int position) {
        return (ContactDetail) ContactDetail_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final AppViewHolder holder;
        if (convertView == null) {

            try {
                convertView = mInflater.inflate(R.layout.contacts_row, null);
                holder = new AppViewHolder();
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_details = convertView.findViewById(R.id.tv_details);
                holder.iv_photo = convertView.findViewById(R.id.iv_photo);
                holder.checklist = convertView.findViewById(R.id.checklist);
                convertView.setTag(holder);
            } catch (Exception e) {
                e.printStackTrace();
                return parent;
            }
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        holder.tv_name.setTypeface(type);
        holder.tv_details.setTypeface(type);

        final String contact_name = ((ContactDetail) ContactDetail_list.get(position)).getContact_name();
        holder.setTxtName(contact_name);

        final String contact_number = ((ContactDetail) ContactDetail_list.get(position)).getContact_number();
        holder.setTxtContact(contact_number);

        Bitmap contact_photo = ((ContactDetail) ContactDetail_list.get(position)).getContact_photo();
        // The default drawable is decoded again on each bind of a row without a photo.
        holder.setImgLogo(((contact_photo == null) ? BitmapFactory.decodeResource(context.getResources(), R.drawable.user_img) : contact_photo));


        // Normalizes the number to the key used for database lookups and deletes. Example: "+91
        // 98765-43210" loses spaces, then everything but digits and '+', giving "+919876543210"
        // (13 chars); the last 10 are kept, "9876543210".
        String number = contact_number.replaceAll(" ", "");
        number = number.replaceAll("[^0-9\\+]", "");

        // Keep only the last 10 digits of the number
        if (number.length() > 10) {
            number = number.substring(number.length() - 10);
        }
        final String finalNumber = number;
        // Only the null test matters here: a non-null result means this number already has a
        // stored entry, so the box is shown ticked.
        contact = dbHandler.getContact(finalNumber);
        if (contact != null) {
            holder.checklist.setChecked(true);
        } else {
            holder.checklist.setChecked(false);
        }

        // The listener is replaced on every bind, so a recycled row's box acts on the current
        // row's name and number, not those of the row it last showed.
        holder.checklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs the checkbox has already toggled, so isChecked is the
                // new state the user chose.
                if (holder.checklist.isChecked()) {
                    // No database write happens here; the box stays ticked until the next bind
                    // reads the database again.
                    pickContactPhoto(contact_name, finalNumber);
                } else {
                    dbHandler.deleteContact(finalNumber);
                    Toast.makeText(context, "Photo successfully remove from Contact...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        ((Activity) context).startActivityForResult(galleryIntent, 1);
    }

    private void takePicture() {
        try {

            save_location = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + LittlePrincessHelper.Folder_Name;
            // Each capture gets a new millisecond timestamp name, stored in a static field shared
            // by every adapter instance.
            TEMP_CROPPED_PHOTO_FILE_NAME = String.valueOf(System.currentTimeMillis()) + ".jpg";
            File f = new File(save_location + "/" + TEMP_CROPPED_PHOTO_FILE_NAME);

            if (f.exists())
                f.delete();
            File f1 = new File(save_location);
            // Creates the folder chain if absent so the camera app has somewhere to write.
            if (!f1.exists())
                f1.mkdirs();

            File file = new File(save_location + "/" + TEMP_CROPPED_PHOTO_FILE_NAME);

            // With EXTRA_OUTPUT the camera writes the full image to outputFileUri; request code 2
            // marks a camera result.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cropped_file_temp = file;
            outputFileUri = Uri.fromFile(file);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            ((Activity) context).startActivityForResult(intent, 2);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call builds a new dialog and replaces chooseDialog, so the click listeners dismiss
     * whichever dialog was created last.
     */
    public void ChooseImageDialog() {

        try {
            chooseDialog = new Dialog(context, R.style.TransparentBackground);
            chooseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            chooseDialog.setContentView(R.layout.dialog_selectimage);

            rel_camera = chooseDialog.findViewById(R.id.imgdialog_btn_camera);
            rel_gallery = chooseDialog.findViewById(R.id.imgdialog_btn_gallery);

            rel_camera.setOnClickListener(new CameraClickListener());
            rel_gallery.setOnClickListener(new GalleryClickListener());
            chooseDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void pickContactPhoto(String contact_name, String contact_no) {
        LittlePrincessHelper.openfromcontact = true;
        LittlePrincessHelper.contact_name = contact_name;
        LittlePrincessHelper.contact_no = contact_no;
        openGallery();
    }

    /**
     * Case-insensitive substring match on the name using the default locale. Example: "an" keeps
     * "Daniel" and "ANNA"; an empty query restores every row from arraylist.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            ContactDetail_list.clear();
            if (charText.length() == 0) {
                ContactDetail_list.addAll(arraylist);
            } else {
                for (ContactDetail wp : arraylist) {
                    if (wp.getContact_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        ContactDetail_list.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class AppViewHolder {
        private TextView tv_name;
        private TextView tv_details;
        private ImageView iv_photo;
        private CheckBox checklist;

        public void setTxtName(String strname) {
            tv_name.setText(strname);
        }

        public void setTxtContact(String number) {
            tv_details.setText(number);
        }

        public void setImgLogo(Bitmap photo) {
            iv_photo.setImageBitmap(photo);

        }
    }

    class CameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            takePicture();
            // The camera intent is started before the dialog is dismissed; both steps run in the
            // same click.
            chooseDialog.dismiss();
        }
    }

    class GalleryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            openGallery();
            chooseDialog.dismiss();
        }
    }
}
