/*
 * Starts the app the way a launcher tap would, taking the launch intent from the package manager.
 * It checks that the camera screen opens with the tutorial showing and that the GDPR screen is
 * started on top. It saves a PNG of the first frame. It then taps through every tutorial step and
 * launches again, to check that the tutorial flag is stored as false and the tutorial no longer
 * appears.
 */
package com.valrovo.boomerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: opens the manifest's launcher as Android's launcher would and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensCameraWithTutorialOnceAndGdprOnFirstStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launcher entry, so the test follows whichever
        // activity the manifest names; the next line requires that to be CameraActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity camera = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(CameraActivity.class, camera.getClass());
        // Nothing is put in boomerPrefs before this launch, and the first activity the camera
        // starts must be the GDPR screen.
        assertEquals(GDPRActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        View decor = camera.getWindow().getDecorView();
        assertNotNull(TestSupport.find(decor, camera.getString(R.string.camera_tuto_record_desc)));

        // The path comes from the screenshot system property, with target/camera.png as the
        // default; parent folders are made first so a fresh path can be written.
        File png = new File(System.getProperty("screenshot", "target/camera.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Tapping through the tutorial finishes it for good
        View step;
        // Each pass finds whichever tutorial text is present, trying record, gallery, settings and
        // import in that order, and clicks the text's parent view; the loop ends only when none of
        // the four texts remains.
        while ((step = TestSupport.find(decor, camera.getString(R.string.camera_tuto_record_desc))) != null
                || (step = TestSupport.find(decor, camera.getString(R.string.camera_tuto_gallery_desc))) != null
                || (step = TestSupport.find(decor, camera.getString(R.string.camera_tuto_settings_desc))) != null
                || (step = TestSupport.find(decor, camera.getString(R.string.camera_tuto_import_desc))) != null) {
            ((View) step.getParent()).performClick();
        }
        Activity again = Robolectric.buildActivity(launcher, launch).setup().get();
        // The default true makes this fail unless the tutorial wrote the key as false; the second
        // launch must also show no record tutorial text.
        assertFalse(again.getSharedPreferences("boomerPrefs", 0).getBoolean("showCameraTuto", true));
        assertEquals(null, TestSupport.find(again.getWindow().getDecorView(), camera.getString(R.string.camera_tuto_record_desc)));
    }
}
