/*
 * Checks the app end to end under Robolectric against a local HTTP server that serves a fixed JSON
 * body at the address the app reads from the sunlight.url property. Each test serves a body,
 * starts the splash screen and pumps the main looper until the loading dialog closes, then reads
 * views, the latest toast or the values Connection keeps. press follows a button's intent into the
 * next screen. The range tests skip the server and set Connection's fields directly before
 * building a screen.
 */
package com.ixnofen.sunlight;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnofen.sunlight.activity.SplashScreen;
import com.ixnofen.sunlight.activity.Ultraviolet;
import com.ixnofen.sunlight.activity.VisibleLight;
import com.ixnofen.sunlight.connection.Connection;
import com.ixnofen.sunlight.util.Constants;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SunlightTest {

    /**
     * Two readings that differ in every field; the tests expect the first one to be shown, so
     * picking the wrong element fails.
     */
    private static final String READINGS = "[{\"light\":\"550\",\"uv\":\"6.5\",\"ir\":\"250\"},"
            + "{\"light\":\"20\",\"uv\":\"1\",\"ir\":\"9\"}]";

    private HttpServer server;

    @After
    public void stopServer() {
        // server stays null for tests that never call serve.
        if (server != null)
            server.stop(0);
    }

    /** Serves body as the stream on 127.0.0.1 and points the app at it. */
    private void serve(String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path under /output/ gets the same body, so the key in the address does not matter.
        server.createContext("/output/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The property stays set for later tests in the same JVM until the next serve replaces it.
        System.setProperty("sunlight.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/output/KEY.json");
    }

    /** Starts the launcher activity and runs the main looper until Parse has finished. */
    public static SplashScreen startSplashScreen() throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Runs up to 500 rounds of 10 ms, about five seconds in all. Each idle runs queued
        // main-thread tasks, so the loading work's result can be handled and the dialog dismissed.
        // If the dialog is still showing after that, the splash screen is returned anyway.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return splash;
    }

    public static <T extends Activity> T press(Activity activity, int button, Class<T> screen) {
        activity.findViewById(button).performClick();
        // Robolectric records the intent but does not start the activity, so the activity is built
        // from that intent below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNewestReadingsAndHandsThemOn() throws Exception {
        serve(READINGS);
        SplashScreen splash = startSplashScreen();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(dialog).getMessage());
        assertEquals("550", text(splash, R.id.value_v1));
        assertEquals("6.5", text(splash, R.id.value_uv));
        assertEquals("250", text(splash, R.id.value_ir));
        // The two values are left in Connection for the next screens to read.
        assertEquals("550", Connection.getVisibleLight());
        assertEquals("6.5", Connection.getUltraviolet());
    }

    private void assertFailureShown() throws Exception {
        SplashScreen splash = startSplashScreen();
        assertEquals(splash.getString(R.string.connection), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void serverDownShowsToastAndCloses() throws Exception {
        serve("");
        // Stopping the server right away leaves an address with nothing listening, so the fetch
        // fails.
        server.stop(0);
        assertFailureShown();
    }

    @Test
    public void unusableJsonShowsToastAndCloses() throws Exception {
        // A reading without uv must count as unusable.
        serve("[{\"light\":\"550\",\"ir\":\"250\"}]");
        assertFailureShown();
    }

    @Test
    public void visibleLightShowsValueTypeAndPositionOnRelease() throws Exception {
        serve(READINGS);
        VisibleLight screen = press(startSplashScreen(), R.id.button_vl, VisibleLight.class);
        assertEquals("550", text(screen, R.id.value));
        assertEquals("Suitable for reading", text(screen, R.id.type));
        SeekBar seekBar = screen.findViewById(R.id.seek_bar);
        // Setting the progress in code leaves the label unchanged. The label follows only when
        // tracking stops, which the shadow's listener lets the test call directly.
        seekBar.setProgress(42);
        assertEquals("Progress: 0", text(screen, R.id.progress));
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("Progress: 42", text(screen, R.id.progress));
    }

    @Test
    public void ultravioletShowsIndexBandColourAndAdvice() throws Exception {
        serve(READINGS);
        Ultraviolet screen = press(startSplashScreen(), R.id.button_uv, Ultraviolet.class);
        assertEquals("6.5", text(screen, R.id.value_ultraviolet));
        GradientDrawable circle = (GradientDrawable) screen.findViewById(R.id.circle).getBackground();
        // 6.5 falls in the orange band, between the yellow and red values checked in
        // ultravioletBandsFollowTheIndex.
        assertEquals(0xFFFF8C00, circle.getColor().getDefaultColor());
        assertEquals(screen.getString(R.string.msg_uv_orange), text(screen, R.id.recommended));
    }

    @Test
    public void lightTypeFollowsItsRanges() {
        // Each row gives the light value and the expected type; the value also serves as the
        // failure message.
        String[][] cases = {{"0", Constants.TYPE_LUMEN_DARK}, {"0.1", Constants.TYPE_LUMEN_MOONLIGHT},
                {"4", Constants.TYPE_LUMEN_NORMAL}, {"5", Constants.TYPE_LUMEN_CLOUDY},
                {"1000", Constants.TYPE_LUMEN_SUNNY}, {"1400", Constants.TYPE_LUMEN_HOME_VIDEO}};
        for (String[] c : cases) {
            Connection.setVisibleLight(c[0]);
            assertEquals(c[0], c[1], text(Robolectric.buildActivity(VisibleLight.class).setup().get(), R.id.type));
        }
    }

    @Test
    public void ultravioletBandsFollowTheIndex() {
        // Each row holds the index, the expected ARGB colour of the circle and the resource id of
        // the advice string.
        Object[][] cases = {{"0", 0xFF32CD32, R.string.msg_uv_green}, {"2.9", 0xFF32CD32, R.string.msg_uv_green},
                {"5.9", 0xFFFFD700, R.string.msg_uv_yellow}, {"10.9", 0xFFFF0000, R.string.msg_uv_red},
                {"11", 0xFF9400D3, R.string.msg_uv_violet}};
        for (Object[] c : cases) {
            Connection.setUltraviolet((String) c[0]);
            Ultraviolet screen = Robolectric.buildActivity(Ultraviolet.class).setup().get();
            GradientDrawable circle = (GradientDrawable) screen.findViewById(R.id.circle).getBackground();
            assertEquals((String) c[0], c[1], circle.getColor().getDefaultColor());
            assertEquals((String) c[0], screen.getString((Integer) c[2]), text(screen, R.id.recommended));
        }
    }
}
