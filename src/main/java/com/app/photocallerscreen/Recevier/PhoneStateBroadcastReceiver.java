package com.app.photocallerscreen.Recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.app.photocallerscreen.IncomingActivity;
import com.app.photocallerscreen.Preferences_Value;

/**
 * Hears the phone state and, while the incoming service is switched on, opens IncomingActivity
 * when a call rings. The caller's number and contact name stay in the static fields for that
 * screen.
 */
public class PhoneStateBroadcastReceiver extends BroadcastReceiver {

    public static String name;
    public static String number;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
                || !Preferences_Value.getServiceOnOff("SERVICE_ONOFF", context)) {
            return;
        }
        number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        name = getContactName(context, number);
        Intent incoming = new Intent(context, IncomingActivity.class);
        incoming.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        incoming.putExtra("incoming_number", number);
        incoming.putExtra("number", number);
        context.startActivity(incoming);
    }

    /**
     * Returns the display name of the contact that holds the number, or null when none does.
     */
    private static String getContactName(Context context, String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
