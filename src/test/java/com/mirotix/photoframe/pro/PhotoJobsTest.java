/*
 * Robolectric tests of the steps after picking a photo: cropping, choosing a frame, framing and
 * saving in EditorActivity, the share screen, the saved-pictures grid and the interstitial timing
 * in SessionManager. The session is the test application itself, so a bitmap set on it here is
 * what the activities read. Tests that need a saved file write it into the editor's picture
 * folder, and screens that fetch are waited for through Host.waitFor.
 */
package com.mirotix.photoframe.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import com.canhub.cropper.CropImageView;
import com.mirotix.photoframe.pro.util.AppUtility;
import com.mirotix.photoframe.pro.util.Constant;
import com.mirotix.photoframe.pro.util.PreferencesHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
    /**
     * The application object cast to SessionManager, shared by every activity that a test starts.
     */
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        session = (SessionManager) RuntimeEnvironment.getApplication();
    }

    /**
     * A 200x200 bitmap of one color, so saved pixels are easy to tell apart.
     */
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** A JPEG in the editor's picture folder, as the editor leaves one. */
    private static String savedPicture() throws Exception {
        // A .jpg name in the photo folder is all that getFilePaths needs in order to list the
        // file.
        File file = new File(new AppUtility(RuntimeEnvironment.getApplication()).getPhotoFolder(), "1700000000000.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void cropShapesFlipsRotatesAndHandsTheCropToTheEditor() {
        Bitmap picked = solid(Color.RED);
        session.setBmpSelectedImage(picked);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        CropImageView view = crop.cropImageView;

        // The rectangle shape is a fixed square crop, 1 by 1.
        crop.findViewById(R.id.lnvRectangle).performClick();
        assertTrue(view.isFixAspectRatio());
        assertEquals(1, (int) view.getAspectRatio().first);
        assertEquals(1, (int) view.getAspectRatio().second);
        // The oval shape drops the fixed ratio.
        crop.findViewById(R.id.lnvOval).performClick();
        assertFalse(view.isFixAspectRatio());
        assertEquals(CropImageView.CropShape.OVAL, view.getCropShape());
        // Two rotate taps give 180 degrees, so each tap turns the picture 90 degrees.
        crop.findViewById(R.id.lnvRotate).performClick();
        crop.findViewById(R.id.lnvRotate).performClick();
        assertEquals(180, view.getRotatedDegrees());
        // The first flip tap flips vertically, the second horizontally.
        crop.findViewById(R.id.lnvFlip).performClick();
        assertTrue(view.isFlippedVertically());
        crop.findViewById(R.id.lnvFlip).performClick();
        assertTrue(view.isFlippedHorizontally());

        // Done replaces the session bitmap with a new cropped one, opens the editor and finishes
        // the crop screen.
        shadowOf(crop).clickMenuItem(R.id.action_done);
        assertNotNull(session.getBmpSelectedImage());
        assertNotSame(picked, session.getBmpSelectedImage());
        assertEquals(EditorActivity.class.getName(), startedClass(crop));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void editorLaysTheChosenFrameOverThePhotoAndSavesIt() throws Exception {
        session.setBmpSelectedImage(solid(Color.RED));
        final EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        final PreferencesHelper preferences = editor.preferencesHelper;
        // Each test begins with an empty cache, so the editor fetches frames; the chooser reads
        // them from the cache, so the fetch must finish first.
        Host.waitFor(() -> !preferences.getTemplatePreferences().equals(""));

        editor.findViewById(R.id.lnvFrame).performClick();
        // The chooser is built from the very intent the editor asked with.
        Intent choose = shadowOf(editor).getNextStartedActivityForResult().intent;
        ActivityController<ChooseFrameActivity> chooser = Robolectric.buildActivity(ChooseFrameActivity.class, choose).setup();
        GridView grid = (GridView) chooser.get().findViewById(R.id.gridView1);
        // The local server's frame list has two entries.
        assertEquals(2, grid.getAdapter().getCount());
        // Picking cell 0 stores that frame's full url in the session and returns RESULT_OK without
        // result data.
        grid.performItemClick(null, 0, 0);
        assertEquals(Constant.FRAME_IMAGE_PATH + "frame_blue.png", session.getFrame_path());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser.get()).getResultCode());
        assertTrue(chooser.get().isFinishing());

        // Delivers the result the way the system would, which makes the editor load the frame
        // through Glide.
        shadowOf(editor).receiveResult(choose, Activity.RESULT_OK, null);
        final ImageView frame = (ImageView) editor.findViewById(R.id.imgFrame);
        // The frame loads asynchronously; saving before it arrives would store the photo alone.
        Host.waitFor(() -> frame.getDrawable() != null);
        shadowOf(editor).clickMenuItem(R.id.action_done);
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        String path = result.getStringExtra("path");
        // The picture folder held nothing before, so the only listed file is the new save.
        assertEquals(new AppUtility(editor).getFilePaths().get(0), path);

        Bitmap saved = BitmapFactory.decodeFile(path);
        // A pixel near the corner must come from the frame and the center pixel from the photo;
        // the loose thresholds allow for JPEG loss at quality 90.
        int border = saved.getPixel(4, 4), middle = saved.getPixel(100, 100);
        assertTrue("frame blue at the edge", Color.blue(border) > 200 && Color.red(border) < 80);
        assertTrue("photo red in the middle", Color.red(middle) > 200 && Color.blue(middle) < 80);
    }

    @Test
    public void aTemplateWhoseStatusIsNotTrueGivesAnEmptyFrameGrid() {
        // A status other than true yields no frames, even though the list holds one.
        new PreferencesHelper(session).setTemplatePreferences("{\"status\":\"false\",\"frame\":[{\"frame\":\"a.png\"}]}");
        ChooseFrameActivity chooser = Robolectric.buildActivity(ChooseFrameActivity.class).setup().get();
        assertEquals(0, ((GridView) chooser.findViewById(R.id.gridView1)).getAdapter().getCount());
    }

    @Test
    public void shareScreenSendsThePictureToEachApp() throws Exception {
        String path = savedPicture();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("path", path)).setup().get();

        // The lnvWhatsApp button needs only the package to be installed; it targets that package
        // and attaches the file uri as EXTRA_STREAM.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(result.getPackageManager()).installPackage(whatsApp);
        result.findViewById(R.id.lnvWhatsApp).performClick();
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));

        Host.install(new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.instagram.android"), "com.instagram.android");
        result.findViewById(R.id.lnvInsta).performClick();
        assertEquals("com.instagram.android", shadowOf(result).getNextStartedActivity().getComponent().getPackageName());

        // The lnvFB button needs a send of image/jpeg to resolve, and wraps its targeted intent in
        // a chooser.
        Host.install(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), "com.facebook.katana");
        result.findViewById(R.id.lnvFB).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.facebook.katana", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        // The general share button sends to any app through a chooser, with the same file uri.
        result.findViewById(R.id.lnvShare).performClick();
        Intent any = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, any.getAction());
        assertEquals(Uri.fromFile(new File(path)), any.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aMissingShareAppGivesItsToastAndStartsNothing() throws Exception {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("path", savedPicture())).setup().get();
        // With nothing installed, the lnvInsta button shows its not-installed toast.
        result.findViewById(R.id.lnvInsta).performClick();
        assertEquals("Instagram App is not installed", ShadowToast.getTextOfLatestToast());
        result.findViewById(R.id.lnvWhatsApp).performClick();
        result.findViewById(R.id.lnvFB).performClick();
        // None of the three buttons started anything.
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void myImagesShowsTheSavedPictures() throws Exception {
        String path = savedPicture();
        MyWorkActivity myWork = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        GridView grid = (GridView) myWork.findViewById(R.id.grid_view);
        // The only file in the folder is the one just written.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(path, grid.getAdapter().getItem(0));
        // The grid lays out three columns.
        assertEquals(3, grid.getNumColumns());
    }

    @Test
    public void interstitialsComeAtMostOnceIn25Seconds() {
        // Right after start, no interstitial is due.
        assertFalse(session.ifAdsShow());
        // 24 seconds since the last ad is not enough; 25 seconds is.
        session.previousTime = System.currentTimeMillis() - 24000;
        assertFalse(session.ifAdsShow());
        session.previousTime = System.currentTimeMillis() - 25000;
        assertTrue(session.ifAdsShow());

        // The app's start loaded an AdMob ad: the first due call shows it, the next one shows
        // StartApp's and loads AdMob's again.
        assertTrue(session.interstitialAdAdmob.isLoaded());
        // previousTime is pushed back before each call, so that every call is due.
        session.previousTime = System.currentTimeMillis() - 25000;
        session.displayIntrestialAds();
        assertFalse(session.interstitialAdAdmob.isLoaded());
        session.previousTime = System.currentTimeMillis() - 25000;
        session.displayIntrestialAds();
        assertTrue(session.interstitialAdAdmob.isLoaded());
    }
}
