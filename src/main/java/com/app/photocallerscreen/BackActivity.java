/*
 * Exit screen with ads. onCreate attaches a banner and a native ad, binds four promo images and
 * the Yes/No buttons, sends all their taps to one onClick, and makes the images blink. A promo tap
 * opens a store page through CommonUtils.openStore. Yes and the Back key end the task and then the
 * process. No returns to StartActivity and closes this screen.
 */
package com.app.photocallerscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.photocallerscreen.AddUtils.BannerCommon;
import com.app.photocallerscreen.AddUtils.NativeCommon;

public class BackActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ad_driver,ad_truecaller,ad_sim,ad_otg;
    TextView yes, no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        Addbind();
        // findBind must run before clickEvent and AnimationBtn, because both use the fields it
        // fills; running them first would throw NullPointerException.
        findBind();
        clickEvent();
        AnimationBtn();
    }

    private void AnimationBtn() {

        // All four images share one Animation instance, so they blink in step.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinking_animation);

        ad_driver.startAnimation(animation);
        ad_truecaller.startAnimation(animation);
        ad_sim.startAnimation(animation);
        ad_otg.startAnimation(animation);
    }

    private void clickEvent() {
        ad_driver.setOnClickListener(this);
        ad_truecaller.setOnClickListener(this);
        ad_sim.setOnClickListener(this);
        ad_otg.setOnClickListener(this);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
    }

    private void findBind() {
        ad_driver = findViewById(R.id.ad_driver);
        ad_truecaller = findViewById(R.id.ad_truecaller);
        ad_sim = findViewById(R.id.ad_sim);
        ad_otg = findViewById(R.id.ad_otg);
        yes = findViewById(R.id.btnYes);
        no = findViewById(R.id.btnNo);
    }

    private void Addbind() {
        // The ad helper objects are created but not stored in any field.
        RelativeLayout b = findViewById(R.id.BannerContainer);
        new BannerCommon(this, b);
        FrameLayout f = findViewById(R.id.NativeContainar);
        new NativeCommon(this, f);
    }

    @Override
    public void onClick(View v) {
      // Every view registered in clickEvent lands here; any other id matches no case and does
      // nothing.
      switch (v.getId()){
          case R.id.ad_driver:
              // The market: scheme is resolved by whichever installed app handles it, normally the
              // Play Store. With no such app the tap does nothing.
              Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.app.onlinedrivinglicense"));
              CommonUtils.openStore(this, intent1);
              break;
          case R.id.ad_truecaller:
              Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.app.truemobilecallerid"));
              CommonUtils.openStore(this, intent2);
              break;
          case R.id.ad_sim:
              Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.app.simcardownername"));
              CommonUtils.openStore(this, intent3);
              break;
          case R.id.ad_otg:
              Intent intent5 = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.app.otgdriver"));
              CommonUtils.openStore(this, intent5);
              break;
          case R.id.btnYes:
              // finishAffinity exists only from API 16, so older devices skip it and rely on
              // System.exit alone to end the process.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                  finishAffinity();
              System.exit(0);

              break;
          case R.id.btnNo:
              // Finishing right after the start keeps this exit screen off the back stack.
              startActivity(new Intent(getApplicationContext(), StartActivity.class));
              finish();
              break;
      }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like Yes; it never calls super, so it never goes back to a previous
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            finishAffinity();
        System.exit(0);

    }
}
