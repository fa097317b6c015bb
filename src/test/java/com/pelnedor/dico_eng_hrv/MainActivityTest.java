/*
 * Drives MainActivity and PreferencesActivity under Robolectric through the steps a user takes.
 * These are starting, typing, pressing rows and context-menu items, and opening and closing
 * settings. Titles, row text, selection, clipboard and stored preferences are checked along the
 * way. prefs uses the application's default SharedPreferences, as the activities do, so a test can
 * set a value before start() or read what the screen stored. Helpers idle the main looper after
 * each step so posted work finishes before the assertions.
 */
package com.pelnedor.dico_eng_hrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The jobs of the main screen and the settings screen, as a user starts and uses them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	private final AppPreferences prefs = new AppPreferences(context);

	private static MainActivity start()
	{
		// setup runs create, start and resume; visible lays out the list so getChildAt has rows.
		return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	}

	private static ListView list(Activity activity)
	{
		return (ListView) activity.findViewById(R.id.list);
	}

	/** The row as shown: "headword | translation". */
	private static String row(Activity activity, int position)
	{
		View row = list(activity).getAdapter().getView(position, null, list(activity));
		return ((TextView) row.findViewById(R.id.list_value1)).getText() + " | "
			+ ((TextView) row.findViewById(R.id.list_value2)).getText();
	}

	private static int type(Activity activity, String text)
	{
		((EditText) activity.findViewById(R.id.search)).setText(text);
		shadowOf(Looper.getMainLooper()).idle();
		// setText fires afterTextChanged; the returned value is the row it selected.
		return list(activity).getSelectedItemPosition();
	}

	/** Presses item 'item' of the open context menu at x, as a finger would. */
	private static void choose(int item, boolean rightHalf)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = dialog.getListView();
		View view = items.getChildAt(item);
		float x = rightHalf ? items.getWidth() - 5 : 5;
		// The touch-down comes first so the dialog records its x before the click; x is 5 px from
		// the chosen edge.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
		items.performItemClick(view, item, item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startStoresDefaultsCountsRunsAndShowsEnglishToCroatian()
	{
		MainActivity activity = start();
		Map<String, ?> stored = PreferenceManager.getDefaultSharedPreferences(context).getAll();
		for (String key : new String[] {"fontSize", "backgroundColor", "mainLanguage", "locale",
			"bidirectionalSearch", "enableSuggestions", "contextMenuClick"})
			assertTrue(key, stored.containsKey(key));
		assertEquals(false, stored.get("firstRun"));
		assertEquals(1, prefs.getRunNo());
		assertEquals("English → Croatian", activity.getTitle().toString());
		assertTrue(activity.findViewById(R.id.search) instanceof EditText);
		// 37 is the enghrv entry count also asserted in DictionaryIndexTest.
		assertEquals(37, list(activity).getCount());
		start();
		assertEquals(2, prefs.getRunNo());
	}

	@Test
	public void browseShowsEveryEntryWithGroupsTranslationsAndFontSize()
	{
		MainActivity activity = start();
		assertEquals("apple [n] | jabuka", row(activity, 0));
		assertEquals("house [n] | kuća, dom", row(activity, 21));
		View shown = list(activity).getChildAt(0);
		TextView headword = shown.findViewById(R.id.list_value1);
		// The default font size gives 18 px headwords here.
		assertEquals(18f, headword.getTextSize(), 0.01f);
		assertTrue(headword.getTypeface() != null);
	}

	@Test
	public void searchMovesTheListToTheEntryIgnoringCaseAndAccents()
	{
		// Stored before start, so the screen opens Croatian → English.
		prefs.setMainLanguage(false);
		MainActivity activity = start();
		assertEquals(15, type(activity, "kuca"));
		assertEquals("kuća [im] | house", row(activity, 15));
		assertEquals(2, type(activity, "DAK"));
	}

	@Test
	public void directionMenuSwitchesTheDictionaryAndIsKeptForTheNextStart()
	{
		MainActivity activity = start();
		// Item 1 is MENU_DIRECTION.
		shadowOf(activity).clickMenuItem(1);
		assertEquals("Croatian → English", activity.getTitle().toString());
		assertEquals("brat [im] | brother", row(activity, 0));
		assertFalse(prefs.isMainLanguage());
		assertEquals("Croatian → English", start().getTitle().toString());
	}

	@Test
	public void bothDirectionsSwitchOnlyForAnExactMatchInTheOtherAndOnlyWhenOn()
	{
		MainActivity activity = start();
		// "house" is exact in English, so nothing switches; "kuća" is not, but it is exact in
		// Croatian, so the title changes.
		assertEquals(21, type(activity, "house"));
		assertEquals("English → Croatian", activity.getTitle().toString());
		assertEquals(15, type(activity, "kuća"));
		assertEquals("Croatian → English", activity.getTitle().toString());

		// With bidirectional search off, the same "kuća" leaves the direction as it was.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("bidirectionalSearch", false).commit();
		prefs.setMainLanguage(true);
		activity = start();
		type(activity, "kuća");
		assertEquals("English → Croatian", activity.getTitle().toString());
	}

	@Test
	public void contextMenuCopiesOnTheLeftAndSearchesOnTheRightOpeningAnewEachTime()
	{
		MainActivity activity = start();
		// The default contextMenuClick of 0 opens the menu on a long press.
		list(activity).getChildAt(0).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		// Two items: the headword "apple" and its one translation.
		assertEquals(2, first.getListView().getCount());
		TextView item = (TextView) first.getListView().getChildAt(1);
		assertEquals("jabuka", item.getText().toString());
		// Both the left and the right icon must be present, since the half that is touched picks
		// the action.
		assertTrue(item.getCompoundDrawables()[0] != null && item.getCompoundDrawables()[2] != null);
		assertTrue("dark text on the light dialog", Color.red(item.getCurrentTextColor()) < 128);

		// The left half of the headword copies "apple" and closes the dialog.
		choose(0, false);
		assertFalse(first.isShowing());
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("apple", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		list(activity).getChildAt(0).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A new dialog is built because the dismissed one was removed.
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
		// The right half of the translation switches to Croatian → English and searches "jabuka",
		// which lands on row 9.
		choose(1, true);
		assertEquals("Croatian → English", activity.getTitle().toString());
		assertEquals(9, list(activity).getSelectedItemPosition());
		assertEquals("jabuka", ((EditText) activity.findViewById(R.id.search)).getText().toString());
	}

	@Test
	public void contextMenuOpensOnATapWhenSetSoAndSearchesTheHeadwordInThisDirection()
	{
		prefs.setContextMenuClick(1);
		MainActivity activity = start();
		// With contextMenuClick 1, no long-click listener is set, so performLongClick returns
		// false.
		assertFalse(list(activity).getChildAt(1).performLongClick());
		list(activity).performItemClick(list(activity).getChildAt(2), 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("bat", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The headword's right half searches in the same direction, selecting "bat" at row 2.
		choose(0, true);
		assertEquals("English → Croatian", activity.getTitle().toString());
		assertEquals(2, list(activity).getSelectedItemPosition());
	}

	private PreferencesActivity openSettings(MainActivity activity)
	{
		// Item 2 is MENU_SETTINGS; the started intent is used to build the settings screen.
		shadowOf(activity).clickMenuItem(2);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
	}

	private static void closeSettings(MainActivity activity)
	{
		// receiveResult calls onActivityResult, which rebuilds the main screen whatever the result
		// code.
		shadowOf(activity).receiveResult(new Intent(activity, PreferencesActivity.class), Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsAreStoredUnderTheirKeysAndTakeEffectBackOnTheMainScreen()
	{
		MainActivity activity = start();
		PreferencesActivity settings = openSettings(activity);
		((ListPreference) settings.findPreference("fontSize")).setValue("4");
		((ListPreference) settings.findPreference("backgroundColor")).setValue("1");
		((ListPreference) settings.findPreference("contextMenuClick")).setValue("1");
		((CheckBoxPreference) settings.findPreference("bidirectionalSearch")).setChecked(false);
		((CheckBoxPreference) settings.findPreference("enableSuggestions")).setChecked(true);
		// Reading the values back through AppPreferences shows each preference writes the key and
		// type it reads.
		assertEquals(4, prefs.getFontSize());
		assertEquals(1, prefs.getBackgroundColor());
		assertEquals(1, prefs.getContextMenuClick());
		assertFalse(prefs.isBidirectionalSearch());

		closeSettings(activity);
		TextView headword = list(activity).getChildAt(0).findViewById(R.id.list_value1);
		// Font size 4 gives 20 px headwords after the rebuild.
		assertEquals(20f, headword.getTextSize(), 0.01f);
		// Bidirectional search is now off, so "kuća" keeps English → Croatian.
		type(activity, "kuća");
		assertEquals("English → Croatian", activity.getTitle().toString());
		// A tap now opens the menu.
		list(activity).performItemClick(list(activity).getChildAt(0), 0, 0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Chooses language 'index' (system, English, Croatian) in the settings and presses the dialog's button. */
	private void chooseLanguage(MainActivity activity, int index)
	{
		PreferencesActivity settings = openSettings(activity);
		// Opens the list dialog of the preference at row 2, which this helper takes to be the
		// language.
		settings.getListView().performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, index, index);
		shadowOf(Looper.getMainLooper()).idle();
		// The OK button of the language-changed dialog finishes the settings screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.isFinishing());
		closeSettings(activity);
	}

	@Test
	public void languageChangeClosesTheSettingsAndShowsTheMainScreenInIt()
	{
		MainActivity activity = start();
		chooseLanguage(activity, 2);
		// Index 2 stores "hr", and the rebuilt screen shows Croatian strings.
		assertEquals("hr", prefs.getLocale());
		assertEquals("Engleski → hrvatski", activity.getTitle().toString());
		assertEquals("Traži", ((EditText) activity.findViewById(R.id.search)).getHint().toString());
		// Index 0 stores the system language, which gives English titles here.
		chooseLanguage(activity, 0);
		assertEquals("English → Croatian", activity.getTitle().toString());
	}

	@Test
	public void searchFieldOffersSuggestionsOnlyWhenEnabled()
	{
		int flags = ((EditText) start().findViewById(R.id.search)).getInputType();
		// Suggestions are off by default, so the flag is set.
		assertTrue((flags & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0);
		prefs.setEnableSuggestions(true);
		flags = ((EditText) start().findViewById(R.id.search)).getInputType();
		assertEquals(0, flags & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	}
}
