/*
 * Callback that receives the action id of the context-menu item the user chose.
 */
package com.pelnedor.dico_eng_hrv;

public interface ItemSelectedListener
{
	public void onItemSelected(int actionId);
}
