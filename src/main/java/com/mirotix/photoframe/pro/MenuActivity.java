/*
 * Home screen: it starts the StartApp SDK and its splash, offers camera, gallery, saved-work,
 * rating and privacy-policy entries, and shows a grid of promoted apps. The promotion JSON comes
 * from preferences when cached, or else from Constant.ADS_URL through CallAPiActivity, whose
 * success callback caches it before parsing; the same data fills both the grid and the exit
 * dialog's list. A picked or captured image goes into SessionManager and CropActivity opens. Back
 * presses open the exit dialog instead of closing the screen.
 */
package com.mirotix.photoframe.pro;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotix.photoframe.pro.ApiParser.GetApiResultJson;
import com.mirotix.photoframe.pro.adapter.AdsGridAdepter;
import com.mirotix.photoframe.pro.adapter.AdsListAdapter;
import com.mirotix.photoframe.pro.util.Constant;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends BaseActivity
{
    private LinearLayout lnvCamera, lnvGallry, lnvMySavedPhoto, lnvRateUs;
    private TextView txtPrivercyPolicy;
    public GridLayoutManager gridLayoutManager;
    public RecyclerView recyclerAdsGrid;
    public AdsGridAdepter adsGridAdapter;
    AdsListAdapter adsListAdapter;
    ArrayList<HashMap<String, String>> adsListArray;
    ArrayList<HashMap<String, String>> adsGridsArray;
    int backcount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // StartApp is initialised with the app id before its splash is requested.
        StartAppSDK.init(this, Constant.STARTAPP_APP_ID, false);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.BLAZE)
                        .setAppName(getString(R.string.app_name))
                        .setLogo(R.drawable.ic_launcher)
                        .setOrientation(SplashConfig.Orientation.PORTRAIT)

        );
        setContentView(R.layout.menu_activity);
        initComponent();
        initData();
        initClickListner();
        displayAdmobBanner();

    }

    @Override
    public void initComponent()
    {
        recyclerAdsGrid = findViewById(R.id.recyclerAdsGrid);
        // Four columns, vertical scrolling, not reversed.
        gridLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerAdsGrid.setLayoutManager(gridLayoutManager);
        lnvCamera = findViewById(R.id.lnvCamera);
        lnvGallry = findViewById(R.id.lnvGallry);
        lnvMySavedPhoto = findViewById(R.id.lnvMySavedPhoto);
        lnvRateUs = findViewById(R.id.lnvRateUs);
        txtPrivercyPolicy = findViewById(R.id.txtPrivercyPolicy);
    }

    @Override
    public void initData()
    {
        adsListArray = new ArrayList<>();
        adsGridsArray = new ArrayList<>();

        // Use cached ads if present, otherwise fetch them
        if (!preferencesHelper.getAdsPreferences().equals(""))
        {
            // Any non-empty cached text is reused as is, so the ads are fetched over the network
            // only while the cache is empty.
            JSONObject jsonObject = null;
            try
            {
                jsonObject = new JSONObject(preferencesHelper.getAdsPreferences());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // If the cached text fails to parse, jsonObject stays null and setAdsGrid's catch
            // absorbs the resulting exception, leaving the grid without an adapter.
            setAdsGrid(jsonObject);
        }
        else
        {
            getCrossAds();
        }
    }

    @Override
    public void initClickListner()
    {
        lnvCamera.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The plain capture intent with no output URI returns only a small thumbnail in
                // the "data" extra, which onCaptureImageResult reads.
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(i, Constant.REQ_CAMERA);
            }
        });

        lnvGallry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(i, Constant.REQ_GALLERY);
            }
        });


        lnvMySavedPhoto.setOnClickListener(new View.OnClickListener() {


            @Override

            public void onClick(View view) {

                Intent i = new Intent(MenuActivity.this,MyWorkActivity.class);
                startActivity(i);
            }
        });



        lnvRateUs.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens this app's own store listing, built from the running package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        });

        txtPrivercyPolicy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("http://photoframe.example/privacy_policy.html"));
                        startActivity(browserIntent);
            }
        });


    }

    /**
     * Fills the dialog list through setAdsList first, then maps each "data" entry to its link,
     * name, description and an image URL prefixed with Constant.ADS_IMAGE_URL. Unlike setAdsList
     * it does not check "status". A missing key or any other exception is only logged, and the
     * grid then gets no adapter. Entries are appended, and initData starts each run from a new
     * list.
     */
    public void setAdsGrid(JSONObject result)
    {
        try
        {
            JSONArray jArray = result.getJSONArray("data");
            setAdsList(result);
            for (int i = 0; i < jArray.length(); i++)
            {
                JSONObject json = jArray.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("app_link", json.getString("app_link"));
                map.put("app_name", json.getString("app_name"));
                map.put("app_image_link", Constant.ADS_IMAGE_URL + json.getString("app_image_link"));
                map.put("app_desc", json.getString("app_desc"));
                adsGridsArray.add(map);
            }
            adsGridAdapter = new AdsGridAdepter(mContext, adsGridsArray);
            recyclerAdsGrid.setAdapter(adsGridAdapter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the exit dialog's list from scratch. It clears adsListArray, and it fills the list
     * and creates adsListAdapter only when "status" is the string "true"; get returns a JSON
     * boolean as a Boolean, which never equals that string.
     */
    public void setAdsList(JSONObject result)
    {
        adsListArray.clear();
        try
        {
            if (result.get("status").equals("true"))
            {
                JSONArray jArray = result.getJSONArray("data");
                for (int i = 0; i < jArray.length(); i++)
                {
                    JSONObject json = jArray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("app_link", json.getString("app_link"));
                    map.put("app_name", json.getString("app_name"));
                    map.put("app_image_link", Constant.ADS_IMAGE_URL + json.getString("app_image_link"));
                    map.put("app_desc", json.getString("app_desc"));
                    adsListArray.add(map);
                }
                adsListAdapter = new AdsListAdapter(this, adsListArray);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void getCrossAds()
    {
        HashMap<String, String> param = new HashMap<>();

        // The request is sent with an empty parameter map.
        aPiActivity.dogetResult(this, param, Constant.ADS_URL, new GetApiResultJson()
        {
            @Override
            public void onSuccesResult(JSONObject result) throws JSONException
            {
                // The response is stored first and then parsed back from preferences, so the grid
                // shows exactly what later launches read from the cache.
                preferencesHelper.setAdsPreferences(result.toString());
                JSONObject jsonObject = null;
                try
                {
                    jsonObject = new JSONObject(preferencesHelper.getAdsPreferences());
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                setAdsGrid(jsonObject);
            }

            // On failure nothing is cached, so the next launch tries the request again.
            @Override
            public void onFailureResult(String result) throws JSONException
            {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e)
    {
        // Back is consumed by returning true and opens the exit dialog; the activity closes only
        // through the dialog's Exit button. Other keys get the default handling.
        switch (keycode)
        {
            case KeyEvent.KEYCODE_BACK:
                displayAdsDialog();
                return true;
        }
        return super.onKeyDown(keycode, e);
    }

    public void displayAdsDialog()
    {
        // A full-screen dialog with no title bar; its list reuses adsListAdapter from setAdsList,
        // so it shows the same promoted apps as the grid when status was "true".
        final Dialog dialog = new Dialog(MenuActivity.this, android.R.style.Theme_Black_NoTitleBar);
        dialog.setContentView(R.layout.ads_dialog_wall);
        ListView ads_list_view = dialog.findViewById(R.id.adsListView);
        Button exit = dialog.findViewById(R.id.btnExit);
        Button cancel = dialog.findViewById(R.id.btnCancel);
        Button rate = dialog.findViewById(R.id.btn_rate);

        ads_list_view.setAdapter(adsListAdapter);

        rate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog is cancelled before finishing so its window is not left attached to
                // the finishing activity.
                dialog.cancel();
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });

        ads_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // Positions map one to one onto adsListArray because the dialog's adapter was
                // built from that list.
                String appLinkFromStore = adsListArray.get(pos).get("app_link");
                try {
                    // The market: scheme opens the store app directly; if no installed app handles
                    // it, ActivityNotFoundException falls back to the web store page for the same
                    // id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appLinkFromStore)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appLinkFromStore)));
                }
            }
        });

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored and the menu stays
        // on screen.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == Constant.REQ_GALLERY)
            {
                onSelectFromGalleryResult(data);
            }
            else if (requestCode == Constant.REQ_CAMERA)
            {
                onCaptureImageResult(data);
            }
        }
    }

    /**
     * With no data or a failed decode, bm stays null, and null is still stored in SessionManager
     * before CropActivity opens.
     */
    private void onSelectFromGalleryResult(Intent data)
    {
        Bitmap bm = null;
        if (data != null)
        {
            try
            {
                // getBitmap decodes the full-size image behind the returned content URI.
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        sessionManager.setBmpSelectedImage(bm);
        startActivity(new Intent(this, CropActivity.class));
    }

    private void onCaptureImageResult(Intent data)
    {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The thumbnail is JPEG-encoded at quality 90 and written to external storage. Write
        // failures are only logged, and the in-memory thumbnail, not the file, goes on to
        // cropping.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // The millisecond timestamp gives each capture its own file name.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        try {
            destination.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(destination)) {
                fo.write(bytes.toByteArray());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        sessionManager.setBmpSelectedImage(thumbnail);
        startActivity(new Intent(this, CropActivity.class));
    }

}
