/*
 * Presents dictionary entries in a list, taking its count and items from a DictionaryIndex instead
 * of the SimpleAdapter data, which is passed as null. Each row is inflated from one of four
 * layouts chosen by text size and theme. Its two TextViews are cached in a ViewHolder tag. Each
 * entry's raw string is parsed into an HTML headword, with bracketed colored groups and expanded
 * gender markers, and a plain translation.
 */
package com.pelnedor.dico_eng_hrv;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

public final class ResultAdapter extends SimpleAdapter
{
	private DictionaryIndex dictionary;
	private LayoutInflater inflater;
	private Typeface typeface;
	private int textSize;
	private int theme;
	/**
	 * HTML color of the first bracketed group; theme 1 uses a darker blue than other themes.
	 */
	private final String color;

	public ResultAdapter(Context context, DictionaryIndex dictionary, int textSize, int theme)
	{
		super(context, null, 0, null, null);
		inflater = LayoutInflater.from(context);
		this.dictionary = dictionary;
		this.typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/DejaVuSansCondensed.ttf");
		this.textSize = textSize;
		this.theme = theme;

		if (theme == 1)
			color = "#0000ff";
		else
			color = "#8080ff";
	}

	/**
	 * Only affects rows inflated afterwards, since text size is applied only at inflation.
	 */
	public void setTextSize(int textSize)
	{
		this.textSize = textSize;
	}

	@Override
	public int getCount()
	{
		return dictionary.getCount();
	}

	@Override
	public Object getItem(int position)
	{
		return dictionary.getEntry(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no
		// need to re-inflate it.
		if (convertView == null) 
		{
			// A positive offset selects the large layouts.
			if (textSize > 0)
			{
				if (theme == 1)
					convertView = inflater.inflate(R.layout.list_item_white_large, null);
				else			
					convertView = inflater.inflate(R.layout.list_item_large, null);
			}
			else
			{
				if (theme == 1)
					convertView = inflater.inflate(R.layout.list_item_white, null);
				else			
					convertView = inflater.inflate(R.layout.list_item, null);
			}

			holder = new ViewHolder(this);

			holder.headword = convertView.findViewById(R.id.list_value1);
			holder.headword.setTypeface(typeface);
			holder.translation = convertView.findViewById(R.id.list_value2);
			holder.translation.setTypeface(typeface);

			// A base of 16sp is shifted by the offset, so textSize 2 gives 18sp and -3 gives 13sp.
			holder.headword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 + textSize);
			holder.translation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 + textSize);

			convertView.setTag(holder);

		} else 
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final StringBuilder headword = new StringBuilder(100);
		final StringBuilder translation = new StringBuilder(150);

		headword.append("<b>");
		
		final String entry = dictionary.getEntry(position);
		
		boolean nounGroup = false;
		// True right after a gender word was written. A following gender word is then joined with
		// "/", and a following ordinary character gets a space before it.
		boolean gender = false;

		for (int i = 0; i < entry.length(); i++)
		{
			final char c = entry.charAt(i);

			// Example trace: "cat{x}¶±%Katze" yields the headword "<b>cat</b> <font
			// color=...>[x]</font> <font color=#ff0000>[der/die]</font>" and the translation
			// "Katze".
			if (c == '{')
			{
				headword.append("</b> <font color=" + color + ">[");
				nounGroup = true;
				gender = false;
			} else if (c == '}')
			{
				if (nounGroup)
					headword.append("]</font> <font color=#ff0000>[");
				else
					headword.append("</b> <font color=#ff0000>[");
				nounGroup = true;
				gender = false;
			} else if (c == '¶')
			{
				if (gender)
					headword.append("/");
				headword.append("der");
				gender = true;
			} else if (c == '±')
			{
				if (gender)
					headword.append("/");
				headword.append("die");
				gender = true;
			} else if (c == '®')
			{
				if (gender)
					headword.append("/");
				headword.append("das");
				gender = true;
			} else if (c == '©')
			{
				if (gender)
					headword.append("/");
				headword.append("die");
				gender = true;
			} else if (c == '%')
			{
				// Everything after the first '%' is translation; later '%' characters become ", "
				// and the outer loop stops.
				if (nounGroup)
					headword.append("]</font>");
				else
					headword.append("</b>");

				gender = false;

				for (int j = i + 1; j < entry.length(); j++)
				{
					final char cd = entry.charAt(j);

					if (cd == '%')
					{
						translation.append(", ");
						gender = false;
					} else if (cd == '¶')
					{
						if (gender)
							translation.append("/");
						translation.append("der");
						gender = true;
					} else if (cd == '±')
					{
						if (gender)
							translation.append("/");
						translation.append("die");
						gender = true;
					} else if (cd == '®')
					{
						if (gender)
							translation.append("/");
						translation.append("das");
						gender = true;
					} else if (cd == '©')
					{
						if (gender)
							translation.append("/");
						translation.append("die");
						gender = true;
					} else
					{
						if (gender)
							translation.append(" ");
						gender = false;
						translation.append(cd);
					}
				}
				
				break;

			} else
			{
				if (gender)
					headword.append(" ");
				gender = false;
				headword.append(c);
			}
		}

		// Only the headword is parsed as HTML; the translation is set as plain text.
		holder.headword.setText(Html.fromHtml(headword.toString()));
		holder.translation.setText(translation.toString());
		return convertView;
	}
}
