/*
 * Activity that fills its layout's text view with the disclaimer string resource, rendered from
 * HTML markup into styled text.
 */
package com.quavofen.libemdr1;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

public class DisclaimerActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(ResourceIds.Layouts.activityDisclaimer);
    final TextView viewData = (TextView)findViewById(ResourceIds.Ids.disclaimerTextView);
    // If the layout has no such view, the screen opens without text instead of failing.
    if(viewData != null)
    {
      final Resources res = getResources();
      final CharSequence sqData = res.getText(ResourceIds.Strings.disclaimerText);
      final Spanned spanDrawable = Html.fromHtml(sqData.toString());
      viewData.setText(spanDrawable);
    }
  }
}
