/*
 * Checks the launcher activity, MainTwoActivity, started through the package's launch intent. It
 * covers the story button, a hint icon in a separate window, and the agreement popup with its
 * agree, disagree and link actions. The popup is found as the application's latest PopupWindow,
 * and the hint icon by scanning the windows added through the activity's WindowManager. Agreeing
 * must write isFirst false to the install preferences. Disagreeing must leave it true, close the
 * popup, finish the activity and call System.exit(0).
 */
package com.garlara.tbabylistenstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.security.Permission;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainTwoActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (MainTwoActivity) Robolectric.buildActivity(MainTwoActivity.class, intent).setup().get();
    }

    private PopupWindow popup() {
        // Returns whichever PopupWindow was shown last, so a call after the hint icon is clicked
        // sees the reopened agreement.
        return shadowOf(app).getLatestPopupWindow();
    }

    private View hintIcon(MainTwoActivity activity) {
        // Windows added through the WindowManager, such as the floating hint, are not part of the
        // activity's view tree, so they are read from the shadow window manager instead.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (View view : views) {
            if (view.findViewById(android.R.id.icon) != null) {
                // The hint window's gravity must be exactly Gravity.RIGHT, with no vertical bits
                // set.
                assertEquals(Gravity.RIGHT, ((WindowManager.LayoutParams) view.getLayoutParams()).gravity);
                return view.findViewById(android.R.id.icon);
            }
        }
        throw new AssertionError("no hint icon in " + views);
    }

    @Test
    public void launcherShowsHintIconAndTvGameOpensStoryList() {
        MainTwoActivity activity = launch();
        TextView tvGame = activity.findViewById(R.id.tv_game);
        assertEquals("听故事", tvGame.getText().toString());
        assertTrue(hintIcon(activity).isShown());
        tvGame.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreeWritesIsFirstAndClosesThePopup() {
        launch();
        assertTrue(popup().isShowing());
        TextView text = popup().getContentView().findViewById(R.id.text);
        assertTrue(text.getText().toString().contains("服务协议及隐私政策"));
        popup().getContentView().findViewById(R.id.sure).performClick();
        assertFalse(popup().isShowing());
        assertFalse(app.getSharedPreferences("install", Context.MODE_PRIVATE).getBoolean("isFirst", true));
    }

    @Test
    public void disagreeClosesThePopupAndEndsTheApp() {
        MainTwoActivity activity = launch();
        SecurityManager before = System.getSecurityManager();
        // System.exit would stop the test JVM, so this SecurityManager turns it into an exception
        // that carries the status. checkPermission is left empty so that every other action stays
        // allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            popup().getContentView().findViewById(R.id.sure_no).performClick();
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally, so later tests run under the JVM's previous manager even when
            // the assertion fails.
            System.setSecurityManager(before);
        }
        // These are checked after the exit attempt, so the popup must already be closed and the
        // activity finishing before System.exit is called.
        assertFalse(popup().isShowing());
        assertTrue(activity.isFinishing());
        assertTrue(app.getSharedPreferences("install", Context.MODE_PRIVATE).getBoolean("isFirst", true));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        MainTwoActivity activity = launch();
        TextView text = popup().getContentView().findViewById(R.id.text);
        Spanned spanned = (Spanned) text.getText();
        String[][] expected = {{"服务协议", "file:///android_asset/user.html"}, {"隐私政策", "file:///android_asset/privacy.html"}};
        // The loop expects the spans in the same order as the expected table, service agreement
        // first.
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], spanned.subSequence(spanned.getSpanStart(spans[i]), spanned.getSpanEnd(spans[i])).toString());
            // A span click starts an activity, which Robolectric records instead of launching. The
            // recorded intent is then run by hand to check AdWebViewActivity's title and loaded
            // URL.
            spans[i].onClick(text);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            AdWebViewActivity page = Robolectric.buildActivity(AdWebViewActivity.class, intent).setup().get();
            assertEquals(expected[i][0], page.getSupportActionBar().getTitle());
            // AdWebViewActivity sets the WebView as its whole content view, so the WebView is the
            // first child of android.R.id.content.
            WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(expected[i][1], shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void hintIconOpensTheAgreementAgain() {
        MainTwoActivity activity = launch();
        popup().getContentView().findViewById(R.id.sure).performClick();
        hintIcon(activity).performClick();
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.sure).performClick();
        assertFalse(popup().isShowing());
    }
}
