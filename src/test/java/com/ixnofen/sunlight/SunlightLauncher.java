/*
 * Runs the app's whole flow in one test: it starts the splash screen with SunlightTest's helpers,
 * then either prints the failure toast or presses each button and prints the fields of the screen
 * it opens. No server is started here, so the stream comes from the sunlight.url property or
 * Constants.CONNECTION_URL.
 */
package com.ixnofen.sunlight;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;

import com.ixnofen.sunlight.activity.SplashScreen;
import com.ixnofen.sunlight.activity.Ultraviolet;
import com.ixnofen.sunlight.activity.VisibleLight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric (see README.md): does what Android's launcher and a person
 * would, and prints what each screen shows. Its name keeps it out of a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class SunlightLauncher {

    private static void print(Activity screen, String label, int id) {
        System.out.println(label + ": " + SunlightTest.text(screen, id));
    }

    @Test
    public void start() throws Exception {
        SplashScreen splash = SunlightTest.startSplashScreen();
        // A finishing splash screen means loading failed, and only the toast is left to show.
        if (splash.isFinishing()) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        System.out.println("== SplashScreen");
        print(splash, "Visible light", R.id.value_v1);
        print(splash, "UV index", R.id.value_uv);
        print(splash, "Infrared", R.id.value_ir);
        System.out.println("== VisibleLight");
        VisibleLight visibleLight = SunlightTest.press(splash, R.id.button_vl, VisibleLight.class);
        print(visibleLight, "Value", R.id.value);
        print(visibleLight, "Type", R.id.type);
        print(visibleLight, "Seek bar label", R.id.progress);
        System.out.println("== Ultraviolet");
        // The splash screen is still the source of both buttons, since press builds each target
        // activity separately.
        Ultraviolet ultraviolet = SunlightTest.press(splash, R.id.button_uv, Ultraviolet.class);
        print(ultraviolet, "Index", R.id.value_ultraviolet);
        GradientDrawable circle = (GradientDrawable) ultraviolet.findViewById(R.id.circle).getBackground();
        // The mask drops the alpha byte so that six hex digits print; for example, 0xFFFF8C00
        // gives #FF8C00.
        System.out.printf("Circle colour: #%06X%n", circle.getColor().getDefaultColor() & 0xFFFFFF);
        print(ultraviolet, "Advice", R.id.recommended);
    }
}
