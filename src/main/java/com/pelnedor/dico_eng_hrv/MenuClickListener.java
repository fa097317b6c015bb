/*
 * Turns a click on dialog row `which` into the matching ContextMenuItem and forwards its action id
 * to the dialog's listener. With no listener set, the click does nothing here.
 */
package com.pelnedor.dico_eng_hrv;

import android.content.DialogInterface;

final class MenuClickListener implements DialogInterface.OnClickListener
{
    final ContextMenuDialog owner;

    MenuClickListener(ContextMenuDialog menuDialog)
    {
	    this.owner = menuDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
	    ContextMenuItem item = (ContextMenuItem) this.owner.menuAdapter.getItem(which);
		if (null != this.owner.listener)
		{
			this.owner.listener.onItemSelected(item.actionId);
		}
    }
}
