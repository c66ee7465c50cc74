package com.app.photocallerscreen.model;

import android.graphics.Bitmap;

/**
 * One row of the contact list: a phone number of a device contact, with its name and photo.
 */
public class ContactDetail {

    private String contact_id;
    private String contact_name;
    private String contact_number;
    private Bitmap contact_photo;

    public ContactDetail(String contact_id, String contact_name, String contact_number, Bitmap contact_photo) {
        this.contact_id = contact_id;
        this.contact_name = contact_name;
        this.contact_number = contact_number;
        this.contact_photo = contact_photo;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_number() {
        return contact_number;
    }

    public Bitmap getContact_photo() {
        return contact_photo;
    }
}
