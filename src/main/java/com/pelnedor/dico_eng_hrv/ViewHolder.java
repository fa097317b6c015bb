/*
 * Caches a result row's headword and translation views, so recycled rows skip findViewById.
 */
package com.pelnedor.dico_eng_hrv;

import android.widget.TextView;

final class ViewHolder
{
	TextView headword;
	TextView translation;
	final ResultAdapter adapter;

	ViewHolder(ResultAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
