/*
 * Starts MainActivity as a user would, types the search system property and prints the screen as
 * text. The output is the title, both menu labels, the hint and search text, then up to eight rows
 * from the first visible one.
 */
package com.pelnedor.dico_eng_hrv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/**
 * Not a test (surefire skips the name): starts the launcher activity under Robolectric, types
 * -Dsearch if given, and prints the screen: mvn test -Dtest=LaunchApp -Dsearch=kuca
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp
{
	@Test
	public void launch()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		EditText search = activity.findViewById(R.id.search);
		// With no property set, the text is "" and the list stays at its start.
		search.setText(System.getProperty("search", ""));
		// Running the main looper lets the selection and layout settle before the rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		Menu menu = new RoboMenu(activity);
		// The menu is filled by calling onCreateOptionsMenu directly, so its two labels can be
		// printed.
		activity.onCreateOptionsMenu(menu);
		System.out.println("\n[" + activity.getTitle() + "]   menu: " + menu.getItem(0).getTitle() + " | "
			+ menu.getItem(1).getTitle() + "\n" + search.getHint() + ": " + search.getText());
		ListView list = activity.findViewById(R.id.list);
		// Stops after eight rows or at the list's end, whichever comes first.
		for (int i = list.getFirstVisiblePosition(); i < list.getCount() && i < list.getFirstVisiblePosition() + 8; i++)
		{
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(((TextView) row.findViewById(R.id.list_value1)).getText() + "\n    "
				+ ((TextView) row.findViewById(R.id.list_value2)).getText());
		}
	}
}
