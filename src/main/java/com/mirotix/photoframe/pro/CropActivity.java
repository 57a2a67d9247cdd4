/*
 * Lets the user crop the bitmap held in SessionManager with a CropImageView: switch between a
 * square rectangle and a free oval, flip, and rotate. On the done menu action it writes the
 * cropped result back to SessionManager and moves on to EditorActivity. The session bitmap is both
 * input and output, so whatever opens this screen must have set it first.
 */
package com.mirotix.photoframe.pro;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.canhub.cropper.CropImageView;

public class CropActivity extends BaseActivity
{
    CropImageView cropImageView;
    /**
     * Step added on each rotate tap; rotations add up, so four taps bring the image back to its
     * starting orientation.
     */
    int rotation = 90;
    private LinearLayout lnvRectangle, lnvOval, lnvFlip, lnvRotate;

    /**
     * Tracks which flip comes next; the flip listener alternates between axes rather than undoing
     * the last flip.
     */
    boolean isFliped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);
        initToolBar("CROP IMAGE");
        initComponent();
        initData();
        initClickListner();
        displayAdmobBanner();

    }

    @Override
    public void initComponent()
    {
        cropImageView = findViewById(R.id.cropView);

        lnvRectangle = findViewById(R.id.lnvRectangle);
        lnvOval = findViewById(R.id.lnvOval);
        lnvFlip = findViewById(R.id.lnvFlip);
        lnvRotate = findViewById(R.id.lnvRotate);

    }

    @Override
    public void initData()
    {
        cropImageView.setImageBitmap(sessionManager.getBmpSelectedImage());

    }

    @Override
    public void initClickListner()
    {
        lnvOval.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // With the aspect ratio cleared, the oval window can take any width and height.
                cropImageView.clearAspectRatio();
                cropImageView.setCropShape(CropImageView.CropShape.OVAL);
            }
        });

        lnvRectangle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                cropImageView.clearAspectRatio();
                cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
                // The rectangle is locked to 1:1, so it always yields a square crop.
                cropImageView.setAspectRatio(1, 1);
            }
        });

        lnvFlip.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Taps alternate: the first flips vertically, the second horizontally, the third
                // vertically again, and so on.
                if (isFliped)
                {
                    isFliped = false;
                    cropImageView.flipImageHorizontally();
                }
                else
                {
                    isFliped = true;
                    cropImageView.flipImageVertically();
                }
            }
        });

        lnvRotate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                cropImageView.rotateImage(rotation);
            }
        });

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
            // The cropped bitmap replaces the source in SessionManager, so the next screen gets
            // the cropped version through the same session field; finishing here keeps this screen
            // out of the back stack.
            sessionManager.setBmpSelectedImage(cropImageView.getCroppedImage());
            startActivity(new Intent(this, EditorActivity.class));
            finish();
        }
        return true;
    }

}
