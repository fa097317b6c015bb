/*
 * Holds one context-menu row: its label, whether the copy and search icons are shown beside it,
 * and the action id passed to the listener when the row is chosen.
 */
package com.pelnedor.dico_eng_hrv;

public final class ContextMenuItem
{
	final ContextMenuDialog owner;
	public final CharSequence title;
	public final boolean hasIcons;
	public final int actionId;

	public ContextMenuItem(ContextMenuDialog menuDialog, CharSequence title, boolean hasIcons,
		int actionId)
	{
		this.owner = menuDialog;
		this.title = title;
		this.hasIcons = hasIcons;
		this.actionId = actionId;
	}
}
