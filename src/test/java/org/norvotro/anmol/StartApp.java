/*
 * Runs the app once under Robolectric with native graphics: a local RCH service is started, its
 * address is handed to the app through a system property, and the launcher's screen is drawn
 * off-screen into a PNG whose path and service port are printed.
 */
package org.norvotro.anmol;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvotro.anmol.eanmapp.MainActivity;
import org.norvotro.anmol.stub.RchService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the RCH service stand-in on this machine, launches the manifest's
 * launcher activity and saves what its screen shows to target/start.png. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The port comes from the anmol.port system property and is 0 when that property is unset;
        // the port actually in use is always read back through port().
        RchService service = RchService.start(Integer.getInteger("anmol.port", 0));
        // Set before the activity is built, so the app sees this host from its first start-up
        // step.
        System.setProperty("anmol.service.host", "http://127.0.0.1:" + service.port());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView().getRootView();
        // The decor view gets an exact 720 by 1280 size and layout to match the bitmap below, so
        // the drawing fills it edge to edge.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath() + "; service at " + service.port());
        // The service is stopped before the final check, so a failed assertion does not leave it
        // running.
        service.stop();
        assertTrue(png.length() > 0);
    }
}
