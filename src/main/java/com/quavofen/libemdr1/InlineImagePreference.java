/*
 * Preference whose row can show a bitmap: setImage stores the bitmap and requests a rebind, and
 * onBindView puts it into the row's inline image view when that view exists.
 */
package com.quavofen.libemdr1;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

class InlineImagePreference extends Preference {

    //=====================================================================
    // Objects
    //=====================================================================
    private ImageView imageView;
    /**
     * Stays null until setImage is called, and while it is null onBindView leaves the row's image
     * view untouched.
     */
    private Bitmap image;

    //=====================================================================
    // Methods
    //=====================================================================
    public InlineImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // If an image is available, use that.
        if (image != null) {
            imageView = (ImageView) view.findViewById(AppResources.Ids.inlineImage);
            if (imageView != null) {
                imageView.setImageBitmap(image);
            }
        }
    }

    public void setImage(Bitmap image) {
        this.image = image;
        // notifyChanged makes the list rebind this row, which is how a new bitmap reaches
        // onBindView.
        notifyChanged();
    }
}
