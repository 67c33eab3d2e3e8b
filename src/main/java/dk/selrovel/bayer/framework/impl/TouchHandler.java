/*
 * Touch listener contract that also reports, for each pointer index, whether it is down and its
 * coordinates, plus a list of touch events.
 */
package dk.selrovel.bayer.framework.impl;

import android.view.View;

import dk.selrovel.bayer.framework.Input;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
    
    public boolean isTouchDown(int pointer);
    
    public int getTouchX(int pointer);
    
    public int getTouchY(int pointer);
    
    public List<Input.TouchEvent> getTouchEvents();
}
