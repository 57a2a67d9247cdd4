/*
 * Robolectric tests of the start menu and what it leads to: ads fetched from the local server or
 * read from the cache, the store links of the tiles and the exit dialog, the camera and gallery
 * paths into cropping, the rate and privacy links, and the API client's callbacks. Each test
 * starts MenuActivity from the package's launch intent and checks the starts that Robolectric
 * records, taking them one at a time with getNextStartedActivity. Host.startServer runs before
 * every test, so Constant sees the local server's address.
 */
package com.mirotix.photoframe.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mirotix.photoframe.pro.ApiParser.CallAPiActivity;
import com.mirotix.photoframe.pro.ApiParser.GetApiResultJson;
import com.mirotix.photoframe.pro.util.Constant;
import com.mirotix.photoframe.pro.util.PreferencesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Web store page prefix; followed by a package, it is the address that the rate buttons and
     * the store fallback open.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void setUp() throws Exception {
        Host.startServer();
    }

    private MenuActivity startMenu() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mirotix.photoframe.pro");
        // setup drives the activity through create, start and resume, so its click listeners and
        // its first ads load are in place.
        return Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
    }

    private MenuActivity startMenuWithAds() throws Exception {
        final MenuActivity menu = startMenu();
        // The ads answer arrives through a background request; the wait idles the main looper
        // until that answer has built adsGridAdapter.
        Host.waitFor(() -> menu.adsGridAdapter != null);
        return menu;
    }

    @Test
    public void launcherIsTheMenuWithBannerAndTiles() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mirotix.photoframe.pro");
        // The launcher entry must resolve to MenuActivity.
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        MenuActivity menu = startMenu();
        // The application object is SessionManager, from which the activities read the session.
        assertTrue(menu.getApplication() instanceof SessionManager);
        assertTrue(menu.findViewById(R.id.adView) instanceof AdView);
        for (int id : new int[] {R.id.lnvCamera, R.id.lnvGallry, R.id.lnvMySavedPhoto, R.id.lnvRateUs}) {
            assertTrue(menu.findViewById(id).hasOnClickListeners());
        }
        // Only the saved-photos row is followed here; the camera, gallery and rate rows have tests
        // of their own.
        menu.findViewById(R.id.lnvMySavedPhoto).performClick();
        assertEquals(MyWorkActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStartFetchesAndCachesAdsAndATileOpensTheStore() throws Exception {
        MenuActivity menu = startMenuWithAds();
        // The local server answers with three apps, including one named Sketch Pad, and the raw
        // answer ends up in the ads cache.
        assertEquals(3, menu.adsGridAdapter.getItemCount());
        assertTrue(menu.preferencesHelper.getAdsPreferences().contains("Sketch Pad"));
        // measure and layout make the RecyclerView create and bind its children, which it does not
        // do before a layout pass.
        menu.recyclerAdsGrid.measure(0, 0);
        menu.recyclerAdsGrid.layout(0, 0, 320, 400);
        assertEquals("Puzzle Fun", ((TextView) menu.recyclerAdsGrid.getChildAt(0).findViewById(R.id.txtAppName)).getText());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.puzzle"));
        // With a store app installed and activity checks on, the market intent resolves, so the
        // tile's first try succeeds and the web fallback is not used.
        Host.install(store, "com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.recyclerAdsGrid.getChildAt(0).performClick();
        // Only the data is compared, because the adapter builds the started intent itself.
        assertEquals(store.getData(), shadowOf(menu).getNextStartedActivity().getData());
    }

    @Test
    public void cachedAdsAreUsedWithoutAFetch() {
        new PreferencesHelper(RuntimeEnvironment.getApplication()).setAdsPreferences(
                "{\"status\":\"true\",\"data\":[{\"app_link\":\"a.b\",\"app_name\":\"Cached\",\"app_image_link\":\"x.png\",\"app_desc\":\"d\"}]}");
        // The cached text is written before the menu starts, so the menu finds it during setup.
        MenuActivity menu = startMenu();
        // A fetch answers on a later turn of the looper; the cache fills the grid at once.
        assertEquals(1, menu.adsGridAdapter.getItemCount());
    }

    @Test
    public void backOpensTheExitDialogOfTheSameApps() throws Exception {
        MenuActivity menu = startMenuWithAds();
        // Back opens the exit dialog instead of finishing the menu.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.adsListView);
        // The dialog lists the same three fetched apps; row 2's description shows that the
        // app_desc value reaches the row.
        assertEquals(3, list.getAdapter().getCount());
        TextView desc = list.getAdapter().getView(2, null, list).findViewById(R.id.txtAppDesc);
        assertEquals("The forecast at a glance.", desc.getText());

        dialog.findViewById(R.id.btn_rate).performClick();
        // The dialog's rate button opens this app's web store page, not a market link.
        assertEquals(STORE_PAGE + "com.mirotix.photoframe.pro", shadowOf(menu).getNextStartedActivity().getDataString());

        // No store app on this device: the row falls back to the web page.
        Host.install(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + "com.example.sketch")), "com.android.chrome");
        // Only a browser answers the web page, so the row's market intent fails and its fallback
        // opens the page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Position 1 is the second app, whose package the assertion expects.
        list.performItemClick(null, 1, 1);
        assertEquals(STORE_PAGE + "com.example.sketch", shadowOf(menu).getNextStartedActivity().getDataString());

        // Cancel only dismisses the dialog; exit, on a dialog opened again, finishes the menu.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());
        menu.displayAdsDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void adsWhoseStatusIsNotTrueLeaveTheDialogEmpty() {
        // A cached answer whose status is not true fills no list.
        new PreferencesHelper(RuntimeEnvironment.getApplication()).setAdsPreferences("{\"status\":\"false\",\"data\":[]}");
        MenuActivity menu = startMenu();
        menu.displayAdsDialog();
        // The ListView gets no adapter at all, rather than an empty one.
        assertNull(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.adsListView)).getAdapter());
    }

    @Test
    public void cameraThumbnailIsSavedAndCropped() {
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.lnvCamera).performClick();
        Intent capture = shadowOf(menu).getNextStartedActivity();
        // The camera row asks for a picture through the image capture action.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        Bitmap thumbnail = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera's small result comes back as a bitmap in the data extra.
        shadowOf(menu).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        // The thumbnail is written to external storage under an all-digit .jpg name, and the file
        // is not empty.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.matches("\\d+\\.jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The session keeps the very same bitmap object, and cropping starts next.
        assertSame(thumbnail, menu.sessionManager.getBmpSelectedImage());
        assertEquals(CropActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPickIsCroppedAndACancelledPickIgnored() throws Exception {
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.lnvGallry).performClick();
        Intent pick = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick starts nothing and leaves the session without a picture.
        shadowOf(menu).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertNull(menu.sessionManager.getBmpSelectedImage());

        // Writes a real PNG in the cache folder, so the activity can decode the picked file from
        // its file uri.
        File photo = new File(menu.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertNotNull(menu.sessionManager.getBmpSelectedImage());
        assertEquals(CropActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateUsAndPrivacyPolicyOpenTheirPages() {
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.lnvRateUs).performClick();
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE + "com.mirotix.photoframe.pro", rate.getDataString());
        // The privacy text view is clickable too and opens its policy page.
        menu.findViewById(R.id.txtPrivercyPolicy).performClick();
        assertEquals("http://photoframe.example/privacy_policy.html", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void apiClientAnswersOnTheUiThreadAndReportsAFailure() throws Exception {
        MenuActivity menu = startMenu();
        final Object[] answers = new Object[2];
        final boolean[] onUiThread = new boolean[2];
        HashMap<String, String> params = new HashMap<>();
        params.put("lang", "en gb");
        CallAPiActivity api = new CallAPiActivity(menu);
        // Two requests run at once, one to the frames list and one to a path that the server
        // lacks; the parameter value with a space is sent with both.
        api.dogetResult(menu, params, Constant.FRAME_URL, callback(answers, onUiThread, 0));
        api.dogetResult(menu, params, Constant.SERVER_URL + "missing?", callback(answers, onUiThread, 1));
        // Waits until both callbacks have stored an answer, idling the main looper so that posted
        // callbacks can run.
        Host.waitFor(() -> answers[0] != null && answers[1] != null);
        assertEquals("true", ((JSONObject) answers[0]).getString("status"));
        // A failed request reports a String, not a JSONObject.
        assertTrue(answers[1] instanceof String);
        // Both answers arrive on the main thread, so callbacks may touch views.
        assertTrue(onUiThread[0] && onUiThread[1]);
    }

    /**
     * Builds a callback that stores its answer, and whether it ran on the main looper, in slot i
     * of the shared arrays, so one pair of arrays serves both requests.
     */
    private static GetApiResultJson callback(final Object[] answers, final boolean[] onUiThread, final int i) {
        return new GetApiResultJson() {
            @Override
            public void onSuccesResult(JSONObject result) {
                // Looper.myLooper is the looper of the thread running the callback, so comparing
                // it with the main looper tells which thread ran it.
                onUiThread[i] = Looper.myLooper() == Looper.getMainLooper();
                answers[i] = result;
            }

            @Override
            public void onFailureResult(String result) {
                onUiThread[i] = Looper.myLooper() == Looper.getMainLooper();
                answers[i] = result;
            }
        };
    }
}
