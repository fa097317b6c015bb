/*
 * Dialog button handler that finishes the activity referenced by the given PreferencesActivity,
 * whichever button was pressed.
 */
package com.pelnedor.dico_eng_hrv;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener
{
    final PreferencesActivity preferencesActivity;

    FinishClickListener(PreferencesActivity preferencesActivity)
    {
	    super();
	    this.preferencesActivity = preferencesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
	    preferencesActivity.activity.finish();
    }
}
