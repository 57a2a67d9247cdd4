/*
 * Shows the session's cropped photo with a frame image laid over it, and turns the pair into one
 * saved picture. The frame row starts ChooseFrameActivity for a result. The choice comes back as
 * the session's frame path, which Glide loads into imgFrame. The done menu item copies the photo,
 * draws imgFrame's bitmap across it, writes a JPEG to the photo folder and passes its path to
 * ResultActivity. The frame list is fetched into the template cache only while that cache is
 * empty.
 */
package com.mirotix.photoframe.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mirotix.photoframe.pro.ApiParser.GetApiResultJson;
import com.mirotix.photoframe.pro.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Lays the chosen frame over the cropped photo and saves both as one JPEG.
 */
public class EditorActivity extends BaseActivity
{
    /**
     * saveImage reads the frame back from imgFrame's drawable, so the saved frame is whatever
     * Glide has finished showing there.
     */
    private ImageView imgPhoto, imgFrame;
    private LinearLayout lnvFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        initToolBar("EDIT IMAGE");
        // initComponent must run before initData and initClickListner, because both use the views
        // it looks up.
        initComponent();
        initData();
        initClickListner();
        displayAdmobBanner();
    }

    @Override
    public void initComponent()
    {
        imgPhoto = findViewById(R.id.imgPhoto);
        imgFrame = findViewById(R.id.imgFrame);
        lnvFrame = findViewById(R.id.lnvFrame);
    }

    @Override
    public void initData()
    {
        // Shows the shared session bitmap itself; saveImage draws on a copy, so this one is never
        // framed.
        imgPhoto.setImageBitmap(sessionManager.getBmpSelectedImage());
        // ChooseFrameActivity reads the frame list from the cache, so it is fetched once first.
        if (preferencesHelper.getTemplatePreferences().equals(""))
        {
            getFrames();
        }
    }

    public void getFrames()
    {
        aPiActivity.dogetResult(this, new HashMap<String, String>(), Constant.FRAME_URL, new GetApiResultJson()
        {
            @Override
            public void onSuccesResult(JSONObject result)
            {
                // Stores the whole answer as text; once the cache is non-empty, initData skips the
                // fetch.
                preferencesHelper.setTemplatePreferences(result.toString());
            }

            // A failure leaves the cache empty, so the next creation of the editor fetches again.
            @Override
            public void onFailureResult(String result)
            {
            }
        });
    }

    @Override
    public void initClickListner()
    {
        lnvFrame.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivityForResult(new Intent(EditorActivity.this, ChooseFrameActivity.class), Constant.REQ_FRAME);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen frame comes back through the session, not through data.
        if (requestCode == Constant.REQ_FRAME && resultCode == RESULT_OK)
        {
            // Glide loads asynchronously; until the drawable is set, saving writes the photo
            // without a frame, because the instanceof check fails on a null drawable.
            Glide.with(this).load(sessionManager.getFrame_path()).into(imgFrame);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_done)
        {
            saveImage();
        }
        return true;
    }

    /**
     * Draws the frame, stretched to the photo's size, over a copy of the photo and writes it as
     * <millis>.jpg in the picture folder, then opens the share screen on it.
     */
    private void saveImage()
    {
        // A mutable ARGB_8888 copy, since a Canvas needs a mutable bitmap and the session image
        // must stay unframed.
        Bitmap picture = sessionManager.getBmpSelectedImage().copy(Bitmap.Config.ARGB_8888, true);
        if (imgFrame.getDrawable() instanceof BitmapDrawable)
        {
            Bitmap frame = ((BitmapDrawable) imgFrame.getDrawable()).getBitmap();
            // A null source rectangle takes the whole frame and the destination is the photo's
            // bounds, so a 100x100 frame over a 200x200 photo is drawn at twice its size.
            new Canvas(picture).drawBitmap(frame, null, new Rect(0, 0, picture.getWidth(), picture.getHeight()), null);
        }
        // Millisecond names of equal length sort by name in save order, which is how getFilePaths
        // lists the pictures oldest first.
        File destination = new File(appUtility.getPhotoFolder(), System.currentTimeMillis() + ".jpg");
        try
        {
            FileOutputStream fo = new FileOutputStream(destination);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, fo);
            fo.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // A failed write stops here, so the share screen is never opened without a file.
            return;
        }
        Intent intent = new Intent(this, ResultActivity.class);
        // ResultActivity reads the picture's location from the "path" extra.
        intent.putExtra("path", destination.getAbsolutePath());
        startActivity(intent);
    }
}
