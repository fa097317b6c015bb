package com.pelnedor.dico_eng_hrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * The settings screen; each setting is stored under the key and type that AppPreferences reads.
 */
public final class PreferencesActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener
{
	/** The screen that FinishClickListener closes. */
	final Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		MainActivity.applyLocale(this);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		findPreference("locale").setOnPreferenceChangeListener(this);
	}

	/**
	 * A new language shows a dialog whose button closes the settings, so the main screen shows in it.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		if (!newValue.equals(((ListPreference) preference).getValue()))
		{
			new AlertDialog.Builder(this).setMessage(R.string.locale_changed)
				.setPositiveButton(android.R.string.ok, new FinishClickListener(this)).show();
		}
		return true;
	}
}
