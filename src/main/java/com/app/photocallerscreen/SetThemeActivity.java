/*
 * Presents ten tappable images, each standing for a numbered caller-screen theme, with a banner
 * and a native ad placed on the same screen. onCreate sets the layout, creates the SharedPrefs and
 * ConnectionDetector helpers, looks up the images, gives them one shared click listener and then
 * attaches the ads. On a tap, onClick first navigates, either through MyAds.AdShowQue or by
 * reopening this same activity and finishing the current one. It then stores the theme number as a
 * string through SharedPrefs.setTheme and shows a toast.
 */
package com.app.photocallerscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.photocallerscreen.AddUtils.BannerCommon;
import com.app.photocallerscreen.AddUtils.ConnectionDetector;
import com.app.photocallerscreen.AddUtils.MyAds;
import com.app.photocallerscreen.AddUtils.SmallCommon;
import com.app.photocallerscreen.Intro.SharedPrefs;

public class SetThemeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled by findBind from R.id.select1 to R.id.select10, and each is mapped in onClick to the
     * theme string with the same number.
     */
    ImageView s1, s2, s3, s4, s5, s6, s7, s8, s9, s10;
    SharedPrefs sharedPrefs;
    ConnectionDetector cd;
/**
 * Set to this in onCreate, so SetThemeActivity.this and this field are the same object when both
 * are passed to MyAds.AdShowQue.
 */
AppCompatActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_theme);
        // Both helpers are created before any listener is attached, because onClick reads
        // sharedPrefs and cd on the first tap.
        sharedPrefs = new SharedPrefs(this);
        cd = new ConnectionDetector(this);
activity = this;
        // findBind must run before clickEvent: s1 to s10 stay null until findBind looks them up,
        // and both steps need the layout set just above.
        findBind();
        clickEvent();
        // Ads are attached last, once the content view exists, since Addbind finds its containers
        // in that layout.
        Addbind();
    }

    /**
     * Hands the banner RelativeLayout and the native FrameLayout to BannerCommon and SmallCommon;
     * the new objects are not kept in fields, so whatever they do afterwards happens inside those
     * classes.
     */
    private void Addbind() {
        RelativeLayout BannerAdContainer = findViewById(R.id.BannerContainer);
        new BannerCommon(this, BannerAdContainer);
        FrameLayout NativeAdContainer  = findViewById(R.id.NativeContainar);
        new SmallCommon(this, NativeAdContainer);
    }

    /**
     * This activity is the single listener for all ten images, so adding an image needs a line
     * here and a matching case in onClick.
     */
    private void clickEvent() {
        s1.setOnClickListener(this);
        s2.setOnClickListener(this);
        s3.setOnClickListener(this);
        s4.setOnClickListener(this);
        s5.setOnClickListener(this);
        s6.setOnClickListener(this);
        s7.setOnClickListener(this);
        s8.setOnClickListener(this);
        s9.setOnClickListener(this);
        s10.setOnClickListener(this);
    }

    /**
     * If an id is absent from activity_set_theme, findViewById returns null and the matching
     * setOnClickListener call in clickEvent throws.
     */
    private void findBind() {
        s1 = findViewById(R.id.select1);
        s2 = findViewById(R.id.select2);
        s3 = findViewById(R.id.select3);
        s4 = findViewById(R.id.select4);
        s5 = findViewById(R.id.select5);
        s6 = findViewById(R.id.select6);
        s7 = findViewById(R.id.select7);
        s8 = findViewById(R.id.select8);
        s9 = findViewById(R.id.select9);
        s10 = findViewById(R.id.select10);
    }

    @Override
    public void onClick(View view) {
        // Every case follows the same pattern; only the stored string and the toast text change.
        // An id with no case falls out of the switch and does nothing.
        switch (view.getId()) {
            case R.id.select1:
                // Online with MyAds.AdLoadedFlag false, navigation goes to MyAds.AdShowQue, with
                // this class and the tag "Fail"; online with the flag true, or offline, this same
                // screen is reopened and the current one finished.
                if (cd.isConnectingToInternet()){
                    if (!MyAds.AdLoadedFlag) {
                        MyAds.AdShowQue(SetThemeActivity.this, activity, SetThemeActivity.class,"Fail");
                    } else {
                        // startActivity only queues the new instance and finish only marks this
                        // one to close, so in every branch execution continues into the try block
                        // below.
                        startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                        finish();
                    }
                }else {
                    startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                    finish();
                }
                // Saving happens after navigation but within the same click. An exception from
                // setTheme or the toast is printed and swallowed, and the break is still reached.
                try{
                    sharedPrefs.setTheme("1");
                    Toast.makeText(getApplicationContext(),"Theme 1 selected",Toast.LENGTH_SHORT).show();

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.select2:
                if (cd.isConnectingToInternet()){
                    if (!MyAds.AdLoadedFlag) {
                        MyAds.AdShowQue(SetThemeActivity.this, activity, SetThemeActivity.class,"Fail");
                    } else {
                        startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                        finish();
                    }
                }else {
                    startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                    finish();
                }
                try{
                    sharedPrefs.setTheme("2");
                    Toast.makeText(getApplicationContext(),"Theme 2 selected",Toast.LENGTH_SHORT).show();

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.select3:
                if (cd.isConnectingToInternet()){
                    if (!MyAds.AdLoadedFlag) {
                        MyAds.AdShowQue(SetThemeActivity.this, activity, SetThemeActivity.class,"Fail");
                    } else {
                        startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                        finish();
                    }
                }else {
                    startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                    finish();
                }
                try{
                    sharedPrefs.setTheme("3");
                    Toast.makeText(getApplicationContext(),"Theme 3 selected",Toast.LENGTH_SHORT).show();

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // Same flow as select1; for example, an offline tap here reopens the screen, stores
            // "4" and shows "Theme 4 selected".
            case R.id.select4:
                if (cd.isConnectingToInternet()){
                    if (!MyAds.AdLoadedFlag) {
                        MyAds.AdShowQue(SetThemeActivity.this, activity, SetThemeActivity.class,"Fail");
                    } else {
                        startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                        finish();
                    }
                }else {
                    startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                    finish();
                }
                try{
                    sharedPrefs.setTheme("4");
                    Toast.makeText(getApplicationContext(),"Theme 4 selected",Toast.LENGTH_SHORT).show();

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.select5:
                if (cd.isConnectingToInternet()){
                    if (!MyAds.AdLoadedFlag) {
                        MyAds.AdShowQue(SetThemeActivity.this, activity, SetThemeActivity.class,"Fail");
                    } else {
                        startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                        finish();
                    }
                }else {
                    startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                    finish();
                }
                try{
                    sharedPrefs.setTheme("5");
                    Toast.makeText(getApplicationContext(),"Theme 5 selected",Toast.LENGTH_SHORT).show();

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.select6:
                if (cd.isConnectingToInternet()){
                    if (!MyAds.AdLoadedFlag) {
                        MyAds.AdShowQue(SetThemeActivity.this, activity, SetThemeActivity.class,"Fail");
                    } else {
                        startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                        finish();
                    }
                }else {
                    startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                    finish();
                }
                try{
                    sharedPrefs.setTheme("6");
                    Toast.makeText(getApplicationContext(),"Theme 6 selected",Toast.LENGTH_SHORT).show();

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.select7:
                if (cd.isConnectingToInternet()){
                    if (!MyAds.AdLoadedFlag) {
                        MyAds.AdShowQue(SetThemeActivity.this, activity, SetThemeActivity.class,"Fail");
                    } else {
                        startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                        finish();
                    }
                }else {
                    startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                    finish();
                }
                try{
                    sharedPrefs.setTheme("7");
                    Toast.makeText(getApplicationContext(),"Theme 7 selected",Toast.LENGTH_SHORT).show();

                }catch (Exception e){
                    e.printStackTrace();
                }                break;
            case R.id.select8:
                if (cd.isConnectingToInternet()){
                    if (!MyAds.AdLoadedFlag) {
                        MyAds.AdShowQue(SetThemeActivity.this, activity, SetThemeActivity.class,"Fail");
                    } else {
                        startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                        finish();
                    }
                }else {
                    startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                    finish();
                }
                try{
                    sharedPrefs.setTheme("8");
                    Toast.makeText(getApplicationContext(),"Theme 8 selected",Toast.LENGTH_SHORT).show();

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.select9:
                if (cd.isConnectingToInternet()){
                    if (!MyAds.AdLoadedFlag) {
                        MyAds.AdShowQue(SetThemeActivity.this, activity, SetThemeActivity.class,"Fail");
                    } else {
                        startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                        finish();
                    }
                }else {
                    startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                    finish();
                }
                try{
                    sharedPrefs.setTheme("9");
                    Toast.makeText(getApplicationContext(),"Theme 9 selected",Toast.LENGTH_SHORT).show();

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // The stored value is the two-character string "10", saved the same way as the
            // single-digit themes.
            case R.id.select10:
                if (cd.isConnectingToInternet()){
                    if (!MyAds.AdLoadedFlag) {
                        MyAds.AdShowQue(SetThemeActivity.this, activity, SetThemeActivity.class,"Fail");
                    } else {
                        startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                        finish();
                    }
                }else {
                    startActivity(new Intent(SetThemeActivity.this,SetThemeActivity.class));
                    finish();
                }
                try{
                    sharedPrefs.setTheme("10");
                    Toast.makeText(getApplicationContext(),"Theme 10 selected",Toast.LENGTH_SHORT).show();

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Adds nothing to the default back handling of AppCompatActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
