package com.pelnedor.dico_eng_hrv;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Implements a sorted index and provides methods to access and
 * search the index.
 */

public final class DictionaryIndex
{
    final private static int PAGE_SIZE = 1000;
 
   private Vector index;
    private Vector pages;
    private boolean exactMatch;
    private String dictName;
    private Context context;

    /**
     * Constructs a new dictionary index for the given dictionary.
     *
     * @param  dictName  the name of the dictionary
     */

    DictionaryIndex(Context context, String dictName) {
    	
		this.context = context;
		this.dictName = dictName;

        index = new Vector();
       int resID = context.getResources().getIdentifier(dictName + "idx", "raw", context.getPackageName());
		InputStream fIn = context.getResources().openRawResource(resID); 
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(fIn));
		    
            for (String line = in.readLine(); line != null; line = in.readLine()) {

                /* cut the line at the first marker character */
                for (int i=0; i < line.length(); i++) {                
                        char c = line.charAt(i);
                        if (c == '}' || c == '{' || c == '%') {
                                  line = (line.substring(0,i));                                  
                        }
                }
                index.addElement(line);
            }

            in.close();
        } catch (IOException e) {
	        e.printStackTrace();
        }
        finally{
        	try {
				fIn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }

        /* initialize pages vector */

        pages = new Vector();

        for (int i=0; i < index.size()/2; i++) {
            pages.addElement(new Vector(PAGE_SIZE + 20));
        }
    }

    /**
     * Returns the total number of entries in this index.
     *
     * @return  the number of entries in the index
     */

    public final int getCount() {

        Vector p = (Vector) pages.elementAt(pages.size() - 1);

        if (p.isEmpty()) {
            loadPage(pages.size() - 1);
        }

        return p.size() + (pages.size() - 1) * PAGE_SIZE;
    }

    /**
     * Returns the index of the key in the sorted index that is
     * lexicographically equal to or greater than the given
     * search string. will start at 0, like arrays
     *
     * @param  find  the search string
     *
     * @return index of equal or greater entry
     */

    public final int findIndex(String find) {

        /* remove accents, etc. from user input */

        StringBuilder normalizedArg = new StringBuilder(100);

        for (int i = 0; i < find.length(); i++) {
            normalizedArg.append(normalizeChar(find.charAt(i)));
        }

        find = normalizedArg.toString();

        exactMatch = false;

        final int size = index.size();

        /* perform binary search */

        int lower = 0, upper = size - 1;

        while (lower + 1 != upper) {
            int p = (lower + upper) / 2;

            final String s = (String) index.elementAt(p);

            if (compareKeys(s, find)) {
                upper = p;
            } else {
                lower = p;
            }
        }

        /* now lower = upper -1  */

        Vector currentPage;

        if ((lower % 2) == 0) {
            currentPage = (Vector) pages.elementAt(lower / 2);

            if (currentPage.isEmpty()) {
                loadPage(lower / 2);
            }

            int pageLower = 0;
            int pageUpper = currentPage.size() - 1;

            /* before the first entry, or after the last, the search below has no bound */

            if (lower == 0 && compareKeys((String) currentPage.elementAt(0), find)) {
                exactMatch = matchesKey((String) currentPage.elementAt(0), find);
                return 0;
            }

            if (!compareKeys((String) currentPage.elementAt(pageUpper), find)) {
                return pageUpper + (lower/2) * PAGE_SIZE;
            }

            while (pageLower + 1 != pageUpper) {
                int p = (pageLower + pageUpper) / 2;

                final String s = (String) currentPage.elementAt(p);

                if (compareKeys(s, find)) {
                    pageUpper = p;
                } else {
                    pageLower = p;
                }
            }

            /* now pageLower = pageUpper -1  */

            exactMatch = matchesKey((String) currentPage.elementAt(pageLower + 1), find);
            return (exactMatch) ? pageLower +1 + (lower/2) * PAGE_SIZE  : pageLower + (lower/2) * PAGE_SIZE;
        } else {
            exactMatch = matchesKey((String) index.elementAt(lower + 1), find);

            return (exactMatch) ? (lower/2) * PAGE_SIZE + PAGE_SIZE  : (lower/2) * PAGE_SIZE + PAGE_SIZE - 1;
        }
    }

    /**
     * Returns the string at index x in the dictionary.
     * Index x should be greater or equal 0 and less than
     * getCount().
     *
     * @param  x  the index of the array
     *
     * @return  the word at index x
     *
     * @see     #getCount()
     */

    public final String getEntry(int x) {

        int page = x / PAGE_SIZE;
        Vector currentPage;

        if (page >= 0 && page < pages.size()) {
            currentPage = (Vector) pages.elementAt(page);
        } else {
            return null;
        }

        x = x % PAGE_SIZE;

        /*
          	 * load page only if we really have to read
          	 * the word
         */

        if (currentPage.isEmpty()) {
            loadPage(page);
        }

        if (x >= 0 && x < currentPage.size()) {
            return (String) currentPage.elementAt(x);
        } else {
            return null;
        }
    }

    /**
     * returns normalized form of character
     */

    private static char normalizeChar(char c) {

        switch (c) {

        case 'A':
        case 'a':
        case '\u00c1':
        case '\u00c4':
        case '\u00e0':
        case '\u00e1':
        case '\u00e2':
        case '\u00e4':
        case '\u0105':
            return 'a';

        case 'B':
        case 'b':
            return 'b';

        case 'C':
        case 'c':
        case '\u00e7':
        case '\u0106':
        case '\u0107':
        case '\u010c':
        case '\u010d':
            return 'c';

        case 'D':
        case 'd':
        case '\u010f':
        case '\u0110':
        case '\u0111':
            return 'd';

        case 'E':
        case 'e':
        case '\u00c8':
        case '\u00e8':
        case '\u00e9':
        case '\u00ea':
        case '\u00eb':
        case '\u011b':
            return 'e';

        case 'F':
        case 'f':
            return 'f';

        case 'G':
        case 'g':
            return 'g';

        case 'H':
        case 'h':
            return 'h';

        case 'I':
        case 'i':
        case '\u00cd':
        case '\u00ed':
        case '\u00ee':
        case '\u00ef':
            return 'i';

        case 'J':
        case 'j':
            return 'j';

        case 'K':
        case 'k':
            return 'k';

        case 'L':
        case 'l':
        case '\u013a':
        case '\u013e':
            return 'l';

        case 'M':
        case 'm':
            return 'm';

        case 'N':
        case 'n':
        case '\u00f1':
        case '\u0144':
        case '\u0148':
            return 'n';

        case 'O':
        case 'o':
        case '\u00d3':
        case '\u00d6':
        case '\u00f2':
        case '\u00f3':
        case '\u00f4':
        case '\u00f6':
            return 'o';

        case 'P':
        case 'p':
            return 'p';

        case 'Q':
        case 'q':
            return 'q';

        case 'R':
        case 'r':
        case '\u0155':
        case '\u0158':
        case '\u0159':
            return 'r';

        case 'S':
        case 's':
        case '\u00df':
        case '\u015d':
        case '\u0160':
        case '\u0161':
            return 's';

        case 'T':
        case 't':
        case '\u0165':
            return 't';

        case 'U':
        case 'u':
        case '\u00da':
        case '\u00db':
        case '\u00dc':
        case '\u00fa':
        case '\u00fb':
        case '\u00fc':
        case '\u016f':
        case '\u0171':
            return 'u';

        case 'V':
        case 'v':
            return 'v';

        case 'W':
        case 'w':
            return 'w';

        case 'X':
        case 'x':
            return 'x';

        case 'Y':
        case 'y':
        case '\u00dd':
        case '\u00fd':
            return 'y';

        case 'Z':
        case 'z':
        case '\u017d':
        case '\u017e':
            return 'z';

        default:
            return ' ';
        }
    }

    /**
     * compares to STRING key k with find, returns true if find
     * is less than or equal to k in appropriate collation
     */

    private static boolean compareKeys(String k, String find) {

        char c1, c2;

        for (int i=0; i < k.length(); i++) {            
       			char c = k.charAt(i);
                if (c == '}' || c == '{' || c == '%') {
                	k = (k.substring(0,i));
                }
        }

        int j, i;
        j = i=0;

        while (j < find.length()) {

            c1 = '\u0000';

            try {
                c1 = normalizeChar(k.charAt(i));
            } catch (IndexOutOfBoundsException e) {
            }

            if (c1 == ' ') {
                i++;
                continue;
            }

            c2 = find.charAt(j);

            if (c2 == ' ') {
                j++;
                continue;
            }

            if (c1 < c2) {
                return false;
            }

            if (c1 > c2) {
                return true;
            }

            j++;
            i++;
        }

        return true;
    }

    /**
     * compares to STRING key k with info so that an equal
     * sign key==info returns true
     */

    private static boolean matchesKey(String key, String info) {

        char c1, c2;

        if (info.length() == 0) {
            return true;
        }
              
       for (int i=0; i < key.length(); i++) {
                char c = key.charAt(i);
                if (c == '}' || c == '{' || c == '%') {
                	key = (key.substring(0,i));
                }
       }
       

        int j, i;
        j = i=0;

        while (j < info.length()) {

            c1 = '\u0000';

            try {
                c1 = normalizeChar(key.charAt(i));
            } catch (IndexOutOfBoundsException e) {
            }

            if (c1 == ' ') {
                i++;
                continue;
            }

            c2 = info.charAt(j);

            if (c2 == ' ') {
                j++;
                continue;
            }

            if (c1 < c2) {
                return false;
            }

            if (c1 > c2) {
                return false;
            }

            j++;
            i++;
        }

        return true;
    }

    /**
     * returns whether last findIndex call was successful,
     * i.e. findIndex returned an index that matches
     * the key
     */

    public final boolean isExactMatch() {
        return exactMatch;
    }

    private void loadPage(int page) {
    	int resID = context.getResources().getIdentifier(dictName + Integer.toString(page), "raw", context.getPackageName());
		InputStream fIn = context.getResources().openRawResource(resID);    
        Vector p = (Vector) pages.elementAt(page);

        try {
            BufferedReader in =  new BufferedReader(new InputStreamReader(fIn));

            for (String line = in.readLine(); line != null; line = in.readLine()) {
                p.addElement(line);
            }

            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally{
        	try {
				fIn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
    }
}
