/*
 * Builds the paywall screen entirely in code and sends the user on by button. onCreate picks one
 * of two near-identical layouts by screen height. Each layout stacks a banner and a bottom panel
 * over a full-screen background and places Buy, Try and continue buttons inside the panel. Buy and
 * Try start a purchase of the first or second product through BaseActivity's billing helpers,
 * whose result arrives in its shared handler. The continue button opens the game without any
 * purchase check. Every size passes through convertDpToPixel, and any failure while building
 * aborts silently.
 */
package com.a.c.d.r;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.spidermanrope.stickmanropehero2k20.StickmanRope2k;

public class Payment extends BaseActivity {
    RelativeLayout rootView;
    RelativeLayout banner;
    RelativeLayout bottomView;
    Button btn_Buy;
    Button btn_Try;
    Button btnExit;
    String path = "bin/Data/Resources/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Only the raw pixel height decides: a 1920-pixel-tall screen gets init1x and a
            // 2340-pixel one gets init2x. Width and density play no part here, though
            // convertDpToPixel then scales every dp value by density in either layout.
            if(dm.heightPixels > 2000){
                init2x(this);
            }else {
                init1x(this);
            }
        }catch (Exception e){

        }
    }
    /**
     * Finishes this screen before starting the game, so back does not return here; the flag
     * suppresses the transition animation.
     */
    private void QuitClick() {
        try{
            finish();
            Intent i = new Intent(Payment.this, StickmanRope2k.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(i);
        }catch (Exception e){

        }
    }
    /**
     * Starts the billing flow for PRODUCT_ID_IAP; the outcome comes back through BaseActivity's
     * onActivityResult and handler, not here.
     */
    private void BuyClick() {
        try{
            payIAP();
        }catch (Exception e){

        }
    }
    /**
     * Same as BuyClick but for PRODUCT_ID_IAP_2.
     */
    private void TryClick() {
        try{
            trypayIAP();
        }catch (Exception e){

        }
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline in integer arithmetic, multiplying first so
     * nothing is lost before the divide; the result truncates toward zero. At 480 dpi, 420 dp
     * gives 420*480/160 = 1260 px. At 420 dpi it gives 176400/160 = 1102.5, truncated to 1102. If
     * reading the metrics throws, dp is returned unchanged.
     */
    public int convertDpToPixel(Context ctx, int dp) {
        int px = dp;
        try{
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            px = dp * metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        }catch (Exception e){
            e.printStackTrace();
        }

        return px;
    }
    /**
     * Layout for screens up to 2000 pixels tall, all in dp. The banner sits 10 dp from the top and
     * is 420 dp high, so it ends at 430 dp. bottomView starts at 350 dp and overlaps it by 80 dp;
     * bottomView is added later, so it draws over the banner.
     */
    private void init1x(Context context){
        try {
            rootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Each background is decoded from an asset under path. A missing file throws
            // IOException, which the empty catch swallows, and setContentView at the end is then
            // never reached.
            Drawable bg_trial = Drawable.createFromStream(getAssets().open(path+"bg_payment.png"), null);
            rootView.setBackground(bg_trial);
            rootView.setLayoutParams(paramsRoot);

            banner = new RelativeLayout(context);
            RelativeLayout.LayoutParams params_banner = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(context, 420));
            params_banner.setMargins(convertDpToPixel(context, 7), convertDpToPixel(context, 10), convertDpToPixel(context, 7), 0);
            banner.setLayoutParams(params_banner);
            Drawable bg_banner = Drawable.createFromStream(getAssets().open(path+"banner_top.png"), null);
            banner.setBackground(bg_banner);
            rootView.addView(banner);

            bottomView = new RelativeLayout(context);
            RelativeLayout.LayoutParams params_bottomView = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(context, 350));
            params_bottomView.setMargins(convertDpToPixel(context, 7), convertDpToPixel(context, 350),convertDpToPixel(context, 7) , convertDpToPixel(context, 10));
            bottomView.setLayoutParams(params_bottomView);
            Drawable bg_bottomView = Drawable.createFromStream(getAssets().open(path+"bottom.png"), null);
            bottomView.setBackground(bg_bottomView);
            rootView.addView(bottomView);

            btnExit = new Button(context);
            RelativeLayout.LayoutParams params_btnExit = new RelativeLayout.LayoutParams(
                    convertDpToPixel(context, 90), convertDpToPixel(context, 12));
            // Sits at the bottom centre of bottomView, raised 9 dp by its bottom margin.
            params_btnExit.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params_btnExit.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params_btnExit.setMargins(0, 0, 0, convertDpToPixel(context, 9));
            btnExit.setLayoutParams(params_btnExit);
            Drawable bg_btnExit = Drawable.createFromStream(getAssets().open(path+"continueingame.png"), null);
            btnExit.setBackground(bg_btnExit);
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuitClick();
                }
            });
            bottomView.addView(btnExit);

            btn_Buy = new Button(context);
            RelativeLayout.LayoutParams params_btn_Buy = new RelativeLayout.LayoutParams(
                    convertDpToPixel(context, 210), convertDpToPixel(context, 60));
            // The 65 dp top margin works with ALIGN_PARENT_TOP, placing Buy 65 dp below
            // bottomView's top edge.
            params_btn_Buy.setMargins(0, convertDpToPixel(context, 65), 0, 0);
            params_btn_Buy.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params_btn_Buy.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            btn_Buy.setLayoutParams(params_btn_Buy);
            Drawable bg_btn_Buy = Drawable.createFromStream(getAssets().open(path+"purchase_button.png"), null);
            btn_Buy.setBackground(bg_btn_Buy);
            // The id lets btn_Try's BELOW rule reference this button; it resolves only because
            // both buttons sit in the same RelativeLayout, bottomView.
            btn_Buy.setId(113);
            btn_Buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyClick();
                }
            });
            bottomView.addView(btn_Buy);


            btn_Try = new Button(context);
            RelativeLayout.LayoutParams params_btn_Try = new RelativeLayout.LayoutParams(
                    convertDpToPixel(context, 155), convertDpToPixel(context, 35));
            params_btn_Try.setMargins(0, convertDpToPixel(context, 2), 0, 0);
            params_btn_Try.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // With its 2 dp top margin, Try sits 2 dp under Buy's bottom edge, that is 65 + 60 + 2
            // = 127 dp from bottomView's top.
            params_btn_Try.addRule(RelativeLayout.BELOW, 113);
            btn_Try.setLayoutParams(params_btn_Try);
            Drawable bg_btn_Try = Drawable.createFromStream(getAssets().open(path+"continue_button.png"), null);
            btn_Try.setBackground(bg_btn_Try);
            btn_Try.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TryClick();
                }
            });
            bottomView.addView(btn_Try);

            // Runs only if every view and asset above succeeded.
            setContentView(rootView);
        }catch (Exception e){

        }
    }

    /**
     * Same structure as init1x, with larger sizes for screens over 2000 pixels tall. The banner
     * runs from 18 to 518 dp and bottomView starts at 420 dp, a 98 dp overlap; side margins grow
     * from 7 to 10 dp.
     */
    private void init2x(Context context){
        try {
            rootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            Drawable bg_trial = Drawable.createFromStream(getAssets().open(path+"bg_payment.png"), null);
            rootView.setBackground(bg_trial);
            rootView.setLayoutParams(paramsRoot);

            banner = new RelativeLayout(context);
            RelativeLayout.LayoutParams params_banner = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(context, 500));
            params_banner.setMargins(convertDpToPixel(context, 10), convertDpToPixel(context, 18), convertDpToPixel(context, 10), 0);
            banner.setLayoutParams(params_banner);
            Drawable bg_banner = Drawable.createFromStream(getAssets().open(path+"banner_top.png"), null);
            banner.setBackground(bg_banner);
            rootView.addView(banner);


            bottomView = new RelativeLayout(context);
            RelativeLayout.LayoutParams params_bottomView = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(context, 350));
            params_bottomView.setMargins(convertDpToPixel(context, 10), convertDpToPixel(context, 420),convertDpToPixel(context, 10) , convertDpToPixel(context, 18));
            bottomView.setLayoutParams(params_bottomView);
            Drawable bg_bottomView = Drawable.createFromStream(getAssets().open(path+"bottom.png"), null);
            bottomView.setBackground(bg_bottomView);
            rootView.addView(bottomView);

            btnExit = new Button(context);
            RelativeLayout.LayoutParams params_btnExit = new RelativeLayout.LayoutParams(
                    convertDpToPixel(context, 102), convertDpToPixel(context, 12));
            params_btnExit.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params_btnExit.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // 12 dp bottom margin here, against 9 dp in init1x.
            params_btnExit.setMargins(0, 0, 0, convertDpToPixel(context, 12));
            btnExit.setLayoutParams(params_btnExit);
            Drawable bg_btnExit = Drawable.createFromStream(getAssets().open(path+"continueingame.png"), null);
            btnExit.setBackground(bg_btnExit);
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuitClick();
                }
            });
            bottomView.addView(btnExit);

            btn_Buy = new Button(context);
            RelativeLayout.LayoutParams params_btn_Buy = new RelativeLayout.LayoutParams(
                    convertDpToPixel(context, 240), convertDpToPixel(context, 75));
            // Buy starts 75 dp into bottomView and is 75 dp high, so Try, 2 dp below it, begins at
            // 152 dp.
            params_btn_Buy.setMargins(0, convertDpToPixel(context, 75), 0, 0);
            params_btn_Buy.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params_btn_Buy.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            btn_Buy.setLayoutParams(params_btn_Buy);
            Drawable bg_btn_Buy = Drawable.createFromStream(getAssets().open(path+"purchase_button.png"), null);
            btn_Buy.setBackground(bg_btn_Buy);
            // Same id as in init1x; only one layout is ever built per activity, so the id is
            // unique within bottomView.
            btn_Buy.setId(113);
            btn_Buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyClick();
                }
            });
            bottomView.addView(btn_Buy);


            btn_Try = new Button(context);
            RelativeLayout.LayoutParams params_btn_Try = new RelativeLayout.LayoutParams(
                    convertDpToPixel(context, 180), convertDpToPixel(context, 40));
            params_btn_Try.setMargins(0, convertDpToPixel(context, 2), 0, 0);
            params_btn_Try.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params_btn_Try.addRule(RelativeLayout.BELOW, 113);
            btn_Try.setLayoutParams(params_btn_Try);
            Drawable bg_btn_Try = Drawable.createFromStream(getAssets().open(path+"continue_button.png"), null);
            btn_Try.setBackground(bg_btn_Try);
            btn_Try.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TryClick();
                }
            });
            bottomView.addView(btn_Try);

            // As in init1x, reached only if nothing above threw.
            setContentView(rootView);
        }catch (Exception e){

        }
    }
}
