/*
 * Persists the app's settings in the default shared preferences and reads them back with
 * fallbacks. Font size, background color and context-menu click are kept as strings and parsed
 * into ints, and out-of-range values are replaced by defaults. The other settings are booleans,
 * plus a locale string and an int run counter. initDefaults writes every setting once, on the
 * first run, so later reads find stored values, and each setter commits at once.
 */
package com.pelnedor.dico_eng_hrv;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AppPreferences
{
	private SharedPreferences prefs;

	public AppPreferences(Context context)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Stores the current or default value of every setting on the first run.
	 */
	public void initDefaults()
	{
		// "firstRun" stays unset until the end of this block, so the values below are written only
		// on that run; it is set to false only after all other writes.
		boolean isFirstRun = prefs.getBoolean("firstRun", true);
		SharedPreferences.Editor editor;

		if (isFirstRun)
		{
			// Each getter already falls back to a default, so reading and writing back stores
			// either the existing value or the default; for example, a missing "fontSize" is
			// stored as "2".
			int fontSize = getFontSize();
			if (fontSize < -5 || fontSize > 5)
				fontSize = 2;
			editor = prefs.edit();
			editor.putString("fontSize", String.valueOf(fontSize));
			editor.commit();

			int bgColor = getBackgroundColor();
			if (bgColor < 0 || bgColor > 1)
				bgColor = 0;
			editor = prefs.edit();
			editor.putString("backgroundColor", String.valueOf(bgColor));
			editor.commit();

			boolean mainLanguage = isMainLanguage();
			setMainLanguage(mainLanguage);

			String locale = getLocale();
			editor = prefs.edit();
			editor.putString("locale", locale);
			editor.commit();

			// Read directly because no getter exists for this key; a missing value becomes true.
			boolean showRateApp = prefs.getBoolean("showRateApp", true);
			editor = prefs.edit();
			editor.putBoolean("showRateApp", showRateApp);
			editor.commit();

			boolean bidirectionalSearch = isBidirectionalSearch();
			editor = prefs.edit();
			editor.putBoolean("bidirectionalSearch", bidirectionalSearch);
			editor.commit();

			boolean enableSuggestions = isEnableSuggestions();
			setEnableSuggestions(enableSuggestions);

			// Going through the setter maps any value other than 1 to 0 before storing.
			int contextMenuClick = getContextMenuClick();
			setContextMenuClick(contextMenuClick);

			editor = prefs.edit();
			editor.putBoolean("firstRun", false);
			editor.commit();
		}
	}

	/**
	 * Stores the run counter.
	 * 
	 * @param runNo
	 */
	public void setRunNo(int runNo)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("runNo", runNo);
		editor.commit();
	}

	/**
	 * Stores the translation direction.
	 * 
	 * @param mainLanguage
	 */
	public void setMainLanguage(boolean mainLanguage)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("mainLanguage", mainLanguage);
		editor.commit();
	}

	/**
	 * Only 0 and 1 are ever stored; for example, 5 or -1 are saved as "0".
	 */
	public void setContextMenuClick(int clickNo)
	{
		if (clickNo != 1)
		{
			clickNo = 0;
		}

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("contextMenuClick", String.valueOf(clickNo));
		editor.commit();
	}

	public void setEnableSuggestions(boolean enable)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("enableSuggestions", enable);
		editor.commit();
	}

	public boolean isMainLanguage()
	{
		return prefs.getBoolean("mainLanguage", true);
	}

	/**
	 * Parses the stored string, and a value outside -5..5 such as "7" yields 2. A non-numeric
	 * string makes Integer.valueOf throw NumberFormatException.
	 */
	public int getFontSize()
	{
		Integer i = Integer.valueOf(prefs.getString("fontSize", "2"));

		if (i == null || i < -5 || i > 5)
			return 2;
		else
			return i;
	}

	public int getRunNo()
	{
		return prefs.getInt("runNo", 0);
	}

	public String getLocale()
	{
		return prefs.getString("locale", "");
	}

	public boolean isBidirectionalSearch()
	{
		return prefs.getBoolean("bidirectionalSearch", true);
	}

	/**
	 * Only 0 and 1 are accepted; any other stored number yields 0.
	 */
	public int getBackgroundColor()
	{
		Integer i = Integer.valueOf(prefs.getString("backgroundColor", "0"));

		if (i == null || i < 0 || i > 1)
			return 0;
		else
			return i;
	}

	public boolean isEnableSuggestions()
	{
		return prefs.getBoolean("enableSuggestions", false);
	}

	public int getContextMenuClick()
	{
		Integer i = Integer.valueOf(prefs.getString("contextMenuClick", "0"));

		if (i == null || i != 1)
			return 0;
		else
			return i;
	}

}
