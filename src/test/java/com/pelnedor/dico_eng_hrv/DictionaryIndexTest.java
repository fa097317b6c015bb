/*
 * Runs findIndex, isExactMatch, getEntry and getCount against the shipped "enghrv" (37 entries)
 * and "hrveng" indexes. It checks which row a text lands on and whether that counts as exact.
 */
package com.pelnedor.dico_eng_hrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DictionaryIndex's search and paging over the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryIndexTest
{
	private final DictionaryIndex engHrv = new DictionaryIndex(RuntimeEnvironment.getApplication(), "enghrv");
	private final DictionaryIndex hrvEng = new DictionaryIndex(RuntimeEnvironment.getApplication(), "hrveng");

	/**
	 * The text is the failure message; the position and the exact flag come from the same
	 * findIndex call.
	 */
	private static void assertFound(DictionaryIndex index, String find, int position, boolean exact)
	{
		assertEquals(find, position, index.findIndex(find));
		assertEquals(find, exact, index.isExactMatch());
	}

	@Test
	public void exactMatchesAndPrefixesFindTheEntryOtherTextTheOneBefore()
	{
		assertFound(engHrv, "house", 21, true);
		// A prefix counts as exact: "hou" lands on house at 21.
		assertFound(engHrv, "hou", 21, true);
		// Text with no matching entry lands on the entry before it: "housez" and "hz" both stop at
		// 21, not exact.
		assertFound(engHrv, "housez", 21, false);
		assertFound(engHrv, "hz", 21, false);
		assertFound(engHrv, "light", 23, true);
	}

	@Test
	public void caseAccentsAndCroatianLettersAreIgnored()
	{
		// "KUCA", "kuća", "dak" and "Sismis" match despite case and the Croatian letters.
		assertFound(hrvEng, "KUCA", 15, true);
		assertFound(hrvEng, "kuća", 15, true);
		assertFound(hrvEng, "dak", 2, true);
		assertFound(hrvEng, "Sismis", 29, true);
		assertEquals("šišmiš{im}zool.%bat", hrvEng.getEntry(29));
	}

	@Test
	public void textBeforeTheFirstOrAfterTheLastEntryStopsThere()
	{
		assertFound(engHrv, "apple", 0, true);
		assertFound(engHrv, "a", 0, true);
		// No entry sorts before "aa", so it stops at row 0; "zz" stops at the last row, 36.
		assertFound(engHrv, "aa", 0, false);
		assertFound(engHrv, "yellow", 36, true);
		assertFound(engHrv, "zz", 36, false);
	}

	@Test
	public void entriesOutsideTheIndexAreNull()
	{
		assertEquals(37, engHrv.getCount());
		// getEntry returns the raw stored line, headword part and translations joined by %.
		assertEquals("yellow{adj%žut", engHrv.getEntry(36));
		// Positions below 0 or from getCount upward give null.
		assertNull(engHrv.getEntry(-1));
		assertNull(engHrv.getEntry(37));
		assertNull(engHrv.getEntry(1000));
	}
}
