/*
 * Builds rows straight from a ResultAdapter over the Croatian → English index. Font size and
 * background choice are passed as ints, and the row text, colour spans, background and padding are
 * read back.
 */
package com.pelnedor.dico_eng_hrv;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ResultAdapter's row text and the layout it picks. */
@RunWith(RobolectricTestRunner.class)
public class ResultAdapterTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	private final DictionaryIndex hrvEng = new DictionaryIndex(context, "hrveng");

	private View row(int textSize, int theme, int position)
	{
		// A null convert view and parent make a fresh row each time.
		return new ResultAdapter(context, hrvEng, textSize, theme).getView(position, null, null);
	}

	private static CharSequence text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText();
	}

	@Test
	public void groupsAreColouredAndTranslationsJoined()
	{
		// Entry 29, "šišmiš{im}zool.%bat", shows "šišmiš [im] [zool.]" with one coloured span per
		// bracketed group.
		View row = row(0, 0, 29);
		Spanned headword = (Spanned) text(row, R.id.list_value1);
		assertEquals("šišmiš [im] [zool.]", headword.toString());
		ForegroundColorSpan[] colours = headword.getSpans(0, headword.length(), ForegroundColorSpan.class);
		assertEquals(2, colours.length);
		// ORing in 0xff000000 sets full alpha, so only the RGB part is compared.
		assertEquals(Color.parseColor("#8080ff"), colours[0].getForegroundColor() | 0xff000000);
		assertEquals(Color.RED, colours[1].getForegroundColor() | 0xff000000);
		// Several translations are joined with ", ".
		assertEquals("hand, arm", text(row(0, 0, 28), R.id.list_value2).toString());

		// Background 1 colours the first group blue instead of #8080ff.
		Spanned white = (Spanned) text(row(0, 1, 0), R.id.list_value1);
		ForegroundColorSpan[] blue = white.getSpans(0, white.length(), ForegroundColorSpan.class);
		assertEquals(Color.BLUE, blue[0].getForegroundColor() | 0xff000000);
	}

	@Test
	public void layoutFollowsSizeAndBackground()
	{
		// Size 1 on background 0 gives a black row, 8 px top padding and 17 px translations.
		View large = row(1, 0, 0);
		assertEquals(Color.BLACK, ((ColorDrawable) large.getBackground()).getColor());
		assertEquals(8, large.getPaddingTop());
		assertEquals(17f, ((TextView) large.findViewById(R.id.list_value2)).getTextSize(), 0.01f);
		// Background 1 gives a white row; size 0 pads 4 px and size 5 pads 8 px.
		View white = row(0, 1, 0);
		assertEquals(Color.WHITE, ((ColorDrawable) white.getBackground()).getColor());
		assertEquals(4, white.getPaddingTop());
		assertEquals(8, row(5, 1, 0).getPaddingTop());
	}
}
