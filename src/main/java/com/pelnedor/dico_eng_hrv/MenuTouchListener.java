/*
 * Records the x coordinate of each press on a menu row into the owning dialog's touchX.
 */
package com.pelnedor.dico_eng_hrv;

import android.view.MotionEvent;
import android.view.View;

final class MenuTouchListener implements View.OnTouchListener
{
    final MenuAdapter adapter;

    MenuTouchListener(MenuAdapter menuAdapter)
    {
	    this.adapter = menuAdapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
	    switch (event.getAction() & MotionEvent.ACTION_MASK) {
	    case MotionEvent.ACTION_DOWN: {
		    adapter.owner.touchX = (int) event.getX();
		    break;
	    }
	    }
	    // Returning false leaves the event unconsumed, so the list still delivers the click.
	    return false;
    }
}
