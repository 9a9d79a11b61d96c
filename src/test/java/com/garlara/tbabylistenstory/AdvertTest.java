/*
 * Checks the advert flow under Robolectric. The application starts the ad SDK only once the
 * install preference says the agreement was accepted. The launcher shows an interstitial and shows
 * the reloaded one on each timer message. AdvertModel's static Timer is cancelled when it is set
 * up again and when the launcher is destroyed. AdvertModel's statics are reached through
 * ReflectionHelpers, and outcomes are read from log messages through ShadowLog.
 */
package com.garlara.tbabylistenstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        // The interstitial is static and kept by AdvertModel, as in one process; each test is a new one.
        ReflectionHelpers.setStaticField(AdvertModel.class, "mInterstitialAd", null);
    }

    /**
     * Counts the log lines under a tag whose message starts with prefix. This covers everything
     * logged since the test began or since the last ShadowLog.clear.
     */
    private long logged(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    private void requestAdvert() {
        AdvertModel.showInsertAdvert(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    @Test
    public void freshInstallStartsWithoutTheAdSdk() {
        // The application created for the test logs the fresh-install line, and an advert request
        // then fails to load because the SDK was never initialised.
        assertEquals(1, logged("MyApplication", "第一次安装"));
        requestAdvert();
        assertEquals(1, logged("AdvertModel", "onInterstitialAdLoadFail:"));
    }

    @Test
    public void acceptedAgreementStartsTheAdSdk() {
        app.getSharedPreferences("install", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
        // Clearing the logs means the counts below see only this second onCreate, which runs by
        // hand after the preference records acceptance.
        ShadowLog.clear();
        app.onCreate();
        assertEquals(0, logged("MyApplication", "第一次安装"));
        requestAdvert();
        assertEquals(0, logged("AdvertModel", "onInterstitialAdLoadFail:"));
    }

    @Test
    public void launcherShowsAnAdvertAndEachMinuteTickShowsTheReloadedOne() {
        Robolectric.buildActivity(MainTwoActivity.class).setup();
        assertEquals(1, logged("ATInterstitial", "show"));
        Handler handler = ReflectionHelpers.getStaticField(AdvertModel.class, "mHandler");
        // The handler must sit on the main looper, so that idling that looper below runs whatever
        // it handles.
        assertEquals(Looper.getMainLooper(), handler.getLooper());
        // What the minute timer posts.
        handler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The message shows the reloaded ad, so the log holds at least the launch show and this
        // one.
        assertTrue(logged("ATInterstitial", "show") >= 2);
    }

    @Test
    public void minuteTimerStopsWhenSetUpAgainAndWhenTheLauncherCloses() {
        Robolectric.buildActivity(MainTwoActivity.class).setup();
        Timer earlier = ReflectionHelpers.getStaticField(AdvertModel.class, "timer");
        ActivityController<MainTwoActivity> launcher = Robolectric.buildActivity(MainTwoActivity.class).setup();
        // Setting up a second launcher replaces the static timer and must cancel the earlier one.
        assertCancelled(earlier);
        Timer latest = ReflectionHelpers.getStaticField(AdvertModel.class, "timer");
        launcher.destroy();
        assertCancelled(latest);
    }

    private static void assertCancelled(Timer timer) {
        // A cancelled Timer refuses new tasks.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 60000));
    }
}
