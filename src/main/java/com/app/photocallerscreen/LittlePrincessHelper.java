/*
 * Application subclass whose static fields hold process-wide values, such as contact details and a
 * folder name, that screens share.
 */
package com.app.photocallerscreen;

import android.app.Application;

public class LittlePrincessHelper extends Application {

    public static String contact_name;
    public static String contact_no;
    public static String video_path="";

    public static String Folder_Name="PhotoCallerID";

    public static boolean openfromcontact = false;
}
