/*
 * Supplies the context menu's rows as TextViews built in code from a list of ContextMenuItem. Each
 * row shows the item's title, optionally flanked by copy and search icons. Each row also gets a
 * MenuTouchListener that stores the press position in the owning ContextMenuDialog. Row ids are
 * the items' action ids, not their positions.
 */
package com.pelnedor.dico_eng_hrv;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter
{
    /**
     * Holds ContextMenuItem objects in insertion order; these positions are the ones the dialog
     * reports on click.
     */
    private ArrayList items = new ArrayList();
    private Context context = null;
    final ContextMenuDialog owner;
    public final Drawable copyIcon;
    public final Drawable searchIcon;
    
    public MenuAdapter(ContextMenuDialog menuDialog, Context context)
    {
    super();
	    this.owner = menuDialog;
	    this.context = context;
	    this.copyIcon = context.getResources().getDrawable(R.drawable.ic_menu_copy);
	    this.searchIcon = context.getResources().getDrawable(R.drawable.ic_menu_search);
    }

    public void addItem(ContextMenuItem item)
    {
    items.add(item);
    }

    public int getCount()
    {
    return items.size();
    }

    public Object getItem(int position)
    {
    return items.get(position);
    }

    /**
     * Returns the action id instead of the position, so ids repeat if items share an action.
     */
    public long getItemId(int position)
    {
    ContextMenuItem item = (ContextMenuItem) getItem(position);
    return item.actionId;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
		    ContextMenuItem item = (ContextMenuItem) this.getItem(position);
		    TextView textView;
	        Resources res = this.owner.activity.getResources();
		    // Only freshly created views get layout, padding and text styling; recycled ones keep
		    // theirs and only get new content below.
		    if (null == convertView) {
			    textView = new TextView(context);
		
			    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
			    textView.setLayoutParams(lp);
			    // Uses 15dp of side padding, for example 30 pixels on a display with density 2.0.
			    textView.setPadding((int) dpToPixels(res, 15), 0, (int) dpToPixels(res, 15), 0);
			    textView.setGravity(Gravity.CENTER_VERTICAL);
	
			    /*
			     * Apply the theme's large inverse text appearance, if it is defined.
			     */
			    Resources.Theme theme = context.getTheme();
			    TypedValue textAppearance = new TypedValue();
		
			    if (theme.resolveAttribute(android.R.attr.textAppearanceLargeInverse,
					    textAppearance, true)) {
				    textView.setTextAppearance(context, textAppearance.resourceId);
			    }

			    textView.setMinHeight((int) dpToPixels(res, 53));
			    textView.setCompoundDrawablePadding((int) dpToPixels(res, 14));
		    } 
		    else {
			    textView = (TextView) convertView;
		    }
			
		    // Keep the menu item as the view's tag.
		    textView.setTag(item);
		    textView.setText(item.title);
			
		    // The else branch clears any icons a recycled view still carries from an item that had
		    // them.
		    if (item.hasIcons)
		    {
		    	textView.setCompoundDrawablesWithIntrinsicBounds(copyIcon, null, searchIcon, null);
		    }
		    else
		    {
		    	textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		    }
			
	        // Remember the x position of the touch in the owning dialog.
		    textView.setOnTouchListener(new MenuTouchListener(this));
	
		    return textView;
    }


    /**
     * Converts density-independent pixels to pixels using the current display metrics.
     */
    private static float dpToPixels(Resources resources, int dp)
    {
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources
			    .getDisplayMetrics());
    }
}
