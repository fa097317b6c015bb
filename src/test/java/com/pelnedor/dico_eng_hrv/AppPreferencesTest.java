/*
 * Checks AppPreferences against the default SharedPreferences it writes. Each test writes raw
 * values through stored and reads them through prefs, or writes through prefs and reads the raw
 * strings back.
 */
package com.pelnedor.dico_eng_hrv;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppPreferences' rules for defaults and out-of-range values. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest
{
	private final SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void firstRunStoresDefaultsAndKeepsValidValues()
	{
		// A value stored before the first initDefaults must survive it; mainLanguage stays false.
		stored.edit().putBoolean("mainLanguage", false).commit();
		prefs.initDefaults();
		assertEquals("2", stored.getString("fontSize", null));
		assertEquals("0", stored.getString("backgroundColor", null));
		assertEquals("", stored.getString("locale", null));
		assertEquals("0", stored.getString("contextMenuClick", null));
		assertEquals(true, stored.getBoolean("bidirectionalSearch", false));
		assertEquals(false, stored.getBoolean("enableSuggestions", true));
		assertEquals(false, stored.getBoolean("mainLanguage", true));
		assertEquals(false, stored.getBoolean("firstRun", true));

		// Once firstRun is false, initDefaults leaves "-3" in place and getFontSize reads -3.
		stored.edit().putString("fontSize", "-3").commit();
		prefs.initDefaults();
		assertEquals(-3, prefs.getFontSize());
	}

	@Test
	public void outOfRangeValuesReadAndAreStoredAsDefaults()
	{
		// "9" and "3" read as the defaults 2 and 0, and initDefaults then writes those defaults
		// over them.
		stored.edit().putString("fontSize", "9").putString("backgroundColor", "3").commit();
		assertEquals(2, prefs.getFontSize());
		assertEquals(0, prefs.getBackgroundColor());
		prefs.initDefaults();
		assertEquals("2", stored.getString("fontSize", null));
		assertEquals("0", stored.getString("backgroundColor", null));
		// "-6" also reads as the default 2.
		stored.edit().putString("fontSize", "-6").commit();
		assertEquals(2, prefs.getFontSize());
	}

	@Test
	public void contextMenuClickHasTwoStates()
	{
		// Any value other than 1 is stored as "0", and a stored "2" reads back as 0.
		prefs.setContextMenuClick(5);
		assertEquals("0", stored.getString("contextMenuClick", null));
		prefs.setContextMenuClick(1);
		assertEquals(1, prefs.getContextMenuClick());
		stored.edit().putString("contextMenuClick", "2").commit();
		assertEquals(0, prefs.getContextMenuClick());
	}
}
