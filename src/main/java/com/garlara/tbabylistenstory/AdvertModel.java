/*
 * Static helpers that run a repeating interstitial ad and a terms-and-privacy consent popup for an
 * activity. showInsertAdvert builds the ATInterstitial once, loads it, and starts a Timer. Each
 * timer tick goes through a Handler, so the ad is shown on the caller's thread every minute;
 * cancelInsertAdvert stops that cycle. showXToast and showPrivate each inflate the consent layout
 * by resource name and link two phrases of its text to AdWebViewActivity. Both store the view and
 * popup in shared static fields, so the popup built by the most recent of the two calls is the one
 * later shown or dismissed.
 */
package com.garlara.tbabylistenstory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.hjq.xtoast.XToast;

import java.util.Timer;
import java.util.TimerTask;

/*
 * 广告sdk工具
 * */
public class AdvertModel {

    /**
     * Drives the one-minute show cycle; each showInsertAdvert call cancels the previous timer
     * before replacing it.
     */
    private static  Timer timer;
    /**
     * Created on the thread that calls showInsertAdvert, so messages posted from the timer thread
     * are handled, and the ad shown, on that thread.
     */
    private static Handler mHandler;


    private static String TAG = "AdvertModel";
    /**
     * Shared by showXToast and showPrivate, together with root below; each call overwrites both,
     * and the toast's icon listener reads them only at click time.
     */
    private static CustomPopWindow protocolPop;
    static View root;


    /**
     * Holder idiom: the instance is created on the first call, when the holder class loads. Every
     * other member is static, so the instance carries no state.
     */
    public static AdvertModel getInstance() {
        return AdvertModelClassHolder.instance;
    }

    private static class AdvertModelClassHolder {
        private static final AdvertModel instance = new AdvertModel();
    }

    private AdvertModel() {

    }

    //插屏广告
    private static ATInterstitial mInterstitialAd;
    private static String C_PlacementID = "YOUR_PLACEMENT_ID";

    public static void showInsertAdvert(AppCompatActivity context) {
        // Built only once, with the first activity passed in; later calls reuse it and only swap
        // the listener below.
        if (mInterstitialAd == null) {
            mInterstitialAd = new ATInterstitial(context, C_PlacementID);
        }

        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {

            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Starts fetching the next ad as soon as one closes, so the following timer tick
                // has one to show.
                mInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
            }
        });
        // Begins the first fetch now; the first show is attempted one minute later.
        mInterstitialAd.load();


        // A timer from an earlier call is stopped first, so only one runs at a time.
        cancelInsertAdvert();
        // The no-argument Handler binds to the calling thread's Looper, so the caller must be on a
        // thread that has one, such as the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // context here is the activity passed to this call, which may differ from
                        // the one the ad object was built with.
                        mInterstitialAd.show(context);
                        break;
                }
            }
        };
        timer = new Timer();
        // The first run comes after 60,000 ms (1000 * 60 * 1), then every 60,000 ms until
        // cancelled.
        timer.schedule(new TimerTask() {
            public void run() {
                Message message = new Message();
                // Code 0 is the only one used, matching the case in handleMessage and the
                // removeMessages call in cancelInsertAdvert.
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }, 1000 * 60 * 1, 1000 * 60 * 1); //1分钟
    }

    //停止插屏广告的定时器
    public static void cancelInsertAdvert() {
        // mHandler is assigned before timer, so it is set whenever timer is. The field stays
        // non-null after cancel, and cancelling a Timer twice has no further effect. Removing code
        // 0 drops a tick that is queued but not yet handled.
        if (timer != null) {
            timer.cancel();
            mHandler.removeMessages(0);
        }
    }

    public static void showInterstitialAd(AppCompatActivity activity) {
        // Relies on showInsertAdvert having built mInterstitialAd. When no ad is ready it only
        // starts a load, so a later call can show it.
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        } else {
            mInterstitialAd.load();
        }
    }
    //展示 xtoast
    public static void showXToast(AppCompatActivity context){
        // Layouts, ids and drawables are looked up by name at run time, and getIdentifier returns
        // 0 when a name is not found. The popup is built after the toast is shown but stays hidden
        // until the icon is tapped.
        new XToast<>(context)
                .setContentView(context.getResources().getIdentifier("toast_hint","layout",context.getPackageName()))
                .setDraggable()
                .setDuration(0)
                .setImageDrawable(android.R.id.icon,context.getResources().getIdentifier("ic_dialog_tip_warning","mipmap",context.getPackageName()))
                .setGravity(Gravity.RIGHT)
                .setOnClickListener(android.R.id.icon, new XToast.OnClickListener<ImageView>() {

                    @Override
                    public void onClick(XToast<?> toast, ImageView view) {
                        // Reads protocolPop and root at tap time, so it uses those built below, or
                        // those built by a later showPrivate call.
                        if (!protocolPop.isShowing()) {
                            protocolPop.showAtLocation(root, Gravity.CENTER, 0, 0);
                        }
                    }
                }).show();

        root=View.inflate(context,context.getResources().getIdentifier("inflate_protocol","layout",context.getPackageName()),null);
        root.findViewById(context.getResources().getIdentifier("sure","id",context.getPackageName())).setOnClickListener(v -> {
            if (protocolPop != null) {
                protocolPop.dissmiss();
            }
        });
        root.findViewById(context.getResources().getIdentifier("sure_no","id",context.getPackageName())).setOnClickListener(v -> {
            if (protocolPop != null) {
                protocolPop.dissmiss();
            }
            // Declining finishes the activity and then ends the whole process.
            context.finish();
            System.exit(0);
        });
        TextView mTextView=root.findViewById(context.getResources().getIdentifier("text","id",context.getPackageName()));
        SpannableString spannableString = new SpannableString("请您本产品之前，请务必仔细阅读并理解服务协议及隐私政策中规定的多有权利和限制。\u00a0我们一向尊重并会严格保护用户在使用本产品时的合法权益（包括用户隐私、用户数据等）不受到任何侵犯。");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                context.startActivity(new Intent(context, AdWebViewActivity.class).putExtra("url","file:///android_asset/user.html").putExtra("title","服务协议"));
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Colors the link text and removes the underline that super applies.
                ds.setColor(Color.parseColor("#007EEF"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                context.startActivity(new Intent(context, AdWebViewActivity.class).putExtra("url","file:///android_asset/privacy.html").putExtra("title","隐私政策"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#007EEF"));
                ds.setUnderlineText(false);
            }
        };

        // End offsets are exclusive: [18, 22) covers the four characters 服务协议 and [23, 27) covers
        // 隐私政策, the titles of the two pages. Any change to the text above means recomputing them.
        spannableString.setSpan(clickableSpan, 18, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, 23, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextView.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the spans are only
        // drawn.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Not focusable, and outside touches don't dismiss it, so only the two buttons close it.
        protocolPop = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(root)
                .enableBackgroundDark(false)
                .setFocusable(false)
                .enableOutsideTouchableDissmiss(false)
                .create();
    }
    //显示隐私政策
    public static void showPrivate(AppCompatActivity context){

        root=View.inflate(context,context.getResources().getIdentifier("inflate_protocol","layout",context.getPackageName()),null);
        root.findViewById(context.getResources().getIdentifier("sure","id",context.getPackageName())).setOnClickListener(v -> {
            // Accepting stores isFirst=false in the private install preferences; the sure button
            // wired in showXToast does not.
            SharedPreferences preferences = context.getSharedPreferences("install", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("isFirst", false).apply();
            if (protocolPop != null) {
                protocolPop.dissmiss();
            }
        });
        root.findViewById(context.getResources().getIdentifier("sure_no","id",context.getPackageName())).setOnClickListener(v -> {
            if (protocolPop != null) {
                protocolPop.dissmiss();
            }
            context.finish();
            System.exit(0);
        });
        TextView mTextView=root.findViewById(context.getResources().getIdentifier("text","id",context.getPackageName()));
        SpannableString spannableString = new SpannableString("请您本产品之前，请务必仔细阅读并理解服务协议及隐私政策中规定的多有权利和限制。\u00a0我们一向尊重并会严格保护用户在使用本产品时的合法权益（包括用户隐私、用户数据等）不受到任何侵犯。");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                context.startActivity(new Intent(context, AdWebViewActivity.class).putExtra("url","file:///android_asset/user.html").putExtra("title","服务协议"));
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#007EEF"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                context.startActivity(new Intent(context, AdWebViewActivity.class).putExtra("url","file:///android_asset/privacy.html").putExtra("title","隐私政策"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#007EEF"));
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(clickableSpan, 18, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, 23, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextView.setText(spannableString);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());

        protocolPop = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(root)
                .enableBackgroundDark(false)
                .setFocusable(false)
                .enableOutsideTouchableDissmiss(false)
                .create();
        // Unlike showXToast, this shows the popup at once, centered on its own content view.
        if (!protocolPop.isShowing()) {
            protocolPop.showAtLocation(root, Gravity.CENTER, 0, 0);
        }
    }
}
