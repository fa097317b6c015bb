/*
 * Builds an alert dialog listing menu items from a MenuAdapter and reports the chosen item's
 * action id to an ItemSelectedListener. Items are added through addItem before createDialog is
 * called. The adapter's rows record the x position of each press here, and getTouchX exposes it.
 */
package com.pelnedor.dico_eng_hrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public final class ContextMenuDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener
{
	MenuAdapter menuAdapter = null;
	Activity activity = null;
	private int dialogId = 0;
	ItemSelectedListener listener = null;
	/**
	 * Written by MenuTouchListener on each press, in the touched row's coordinates.
	 */
	int touchX;

	public ContextMenuDialog(Activity parent)
	{
		activity = parent;
		dialogId = 1;
		menuAdapter = new MenuAdapter(this, this.activity);
	}

	public int getTouchX()
	{
		return touchX;
	}

	public Dialog createDialog(String title)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle(title);
		
	    builder.setAdapter(menuAdapter, new MenuClickListener(this));
	    builder.setInverseBackgroundForced(true);
	    
	    AlertDialog dialog = builder.create();

		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);

		return dialog;
	}

	public void setListener(ItemSelectedListener aListener)
	{
		listener = aListener;
	}

	public void addItem(CharSequence title, boolean hasIcons, int actionId)
	{
		menuAdapter.addItem(new ContextMenuItem(this, title, hasIcons, actionId));
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{

	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// Removing the managed dialog with id 1 makes the next showDialog call create it again
		// rather than reuse this one.
		activity.dismissDialog(dialogId); 
		activity.removeDialog(dialogId);
	}
}
