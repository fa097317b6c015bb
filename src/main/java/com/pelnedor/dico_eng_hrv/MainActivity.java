/*
 * Runs the main dictionary screen. onCreate counts the run and opens both indexes, showScreen
 * rebuilds the layout from the stored settings, and showDictionary binds the list to whichever
 * index mainLanguage picks. Each edit of the search field reaches afterTextChanged, which selects
 * the index's position for the text and may switch direction. A row press (a tap or a long press,
 * by setting) splits the row's entry into menuItems and opens the context dialog. The chosen item
 * is either copied or fed back into the search field.
 */
package com.pelnedor.dico_eng_hrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Locale;

/**
 * The main screen: a search field over the result list of the current translation direction.
 */
public final class MainActivity extends Activity implements TextWatcher, ItemSelectedListener,
	AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	/** ContextMenuDialog removes its dialog under this id when it is dismissed. */
	private static final int CONTEXT_MENU_DIALOG = 1;
	/**
	 * Menu item ids; MENU_SETTINGS is also the request code for the settings screen, and the tests
	 * press items 1 and 2 by these values.
	 */
	private static final int MENU_DIRECTION = 1;
	private static final int MENU_SETTINGS = 2;

	private AppPreferences prefs;
	private DictionaryIndex engHrv;
	private DictionaryIndex hrvEng;
	/**
	 * Set only in showDictionary to one of the two indexes; afterTextChanged finds the other index
	 * by comparing identity with engHrv.
	 */
	private DictionaryIndex dictionary;
	private EditText search;
	private ListView list;
	/** The pressed row's headword, then its translations; an item's actionId is its index here. */
	private String[] menuItems;
	/**
	 * Both are replaced on each onCreateDialog; onItemSelected takes the touch x from the first
	 * and the list width from the second.
	 */
	private ContextMenuDialog contextMenu;
	private AlertDialog contextMenuDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		prefs = new AppPreferences(this);
		// Defaults are stored before any getter is read; each create then adds one to the run
		// number, so the tests see 1 and then 2 after two starts.
		prefs.initDefaults();
		prefs.setRunNo(prefs.getRunNo() + 1);
		engHrv = new DictionaryIndex(this, "enghrv");
		hrvEng = new DictionaryIndex(this, "hrveng");
		showScreen();
	}

	/**
	 * Sets the language of the app's own strings to getLocale(); "" is the system's.
	 */
	static void applyLocale(Activity activity)
	{
		String language = new AppPreferences(activity).getLocale();
		Resources res = activity.getResources();
		Configuration config = res.getConfiguration();
		config.setLocale(language.length() == 0 ? Resources.getSystem().getConfiguration().locale
			: new Locale(language));
		// The configuration must be updated before setContentView inflates the layout, or the
		// title and hint keep the old language.
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	/**
	 * Builds the screen from the stored settings; again each time the settings screen closes.
	 */
	private void showScreen()
	{
		applyLocale(this);
		// A fresh layout replaces the old views, so search and list are looked up again and their
		// listeners re-added on every call.
		setContentView(R.layout.main);
		search = findViewById(R.id.search);
		list = findViewById(R.id.list);
		search.setInputType(prefs.isEnableSuggestions() ? InputType.TYPE_CLASS_TEXT
			: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		search.addTextChangedListener(this);
		// Only the value 1 opens the menu on a tap; any other value uses a long press, and only
		// one of the two listeners is set on the new list.
		if (prefs.getContextMenuClick() == 1)
			list.setOnItemClickListener(this);
		else
			list.setOnItemLongClickListener(this);
		showDictionary();
	}

	private void showDictionary()
	{
		dictionary = prefs.isMainLanguage() ? engHrv : hrvEng;
		setTitle(prefs.isMainLanguage() ? R.string.eng_hrv : R.string.hrv_eng);
		list.setAdapter(new ResultAdapter(this, dictionary, prefs.getFontSize(), prefs.getBackgroundColor()));
		// The direction item's label depends on mainLanguage, so the options menu must be rebuilt
		// after each switch.
		invalidateOptionsMenu();
	}

	private void switchDirection()
	{
		// Stored, so the next start opens in the same direction.
		prefs.setMainLanguage(!prefs.isMainLanguage());
		showDictionary();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Labelled with the direction a press switches to, not the current one.
		menu.add(0, MENU_DIRECTION, 0, prefs.isMainLanguage() ? R.string.hrv_eng : R.string.eng_hrv);
		menu.add(0, MENU_SETTINGS, 0, R.string.settings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == MENU_DIRECTION)
			switchDirection();
		else
			startActivityForResult(new Intent(this, PreferencesActivity.class), MENU_SETTINGS);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Runs for any result code, so settings changes and a language change take effect once the
		// settings screen closes.
		showScreen();
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		String text = s.toString();
		// isExactMatch is read from the same index just after its findIndex call.
		int position = dictionary.findIndex(text);
		if (!dictionary.isExactMatch() && prefs.isBidirectionalSearch())
		{
			DictionaryIndex other = dictionary == engHrv ? hrvEng : engHrv;
			int otherPosition = other.findIndex(text);
			if (other.isExactMatch())
			{
				// Example: "kuća" typed in English → Croatian is not exact there but is exact at
				// 15 in hrveng, so the direction switches and row 15 of the new list is selected.
				switchDirection();
				position = otherPosition;
			}
		}
		list.setSelection(position);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		showContextMenu(position);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		showContextMenu(position);
		return true;
	}

	private void showContextMenu(int position)
	{
		// An entry such as "šišmiš{im}zool.%bat" splits on % into the headword part and one item
		// per translation; the next line keeps only "šišmiš" before the first brace.
		menuItems = dictionary.getEntry(position).split("%");
		menuItems[0] = menuItems[0].split("[{}]")[0];
		// The dialog is removed on dismissal, so each call reaches onCreateDialog again with the
		// current menuItems.
		showDialog(CONTEXT_MENU_DIALOG);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		contextMenu = new ContextMenuDialog(this);
		contextMenu.setListener(this);
		for (int i = 0; i < menuItems.length; i++)
			contextMenu.addItem(menuItems[i], true, i);
		contextMenuDialog = (AlertDialog) contextMenu.createDialog(menuItems[0]);
		return contextMenuDialog;
	}

	/**
	 * A touch on the left half of the item (the copy icon) copies its text; on the right half (the
	 * search icon) searches it: the headword in this direction, a translation in the other.
	 */
	@Override
	public void onItemSelected(int actionId)
	{
		String text = menuItems[actionId];
		if (contextMenu.getTouchX() < contextMenuDialog.getListView().getWidth() / 2)
		{
			((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(
				ClipData.newPlainText(text, text));
			return;
		}
		// Index 0 is the headword and is searched in the current direction; translations switch
		// direction first so they are found in the other index.
		if (actionId > 0)
			switchDirection();
		// setText fires afterTextChanged, which moves the list to the entry.
		search.setText(text);
	}
}
