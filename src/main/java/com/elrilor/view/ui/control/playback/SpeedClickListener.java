/*
 * Routes clicks from both copies of the speed panel to PlaybackSpeedControl. Preset buttons call
 * setSpeed with their level, the slow and fast buttons step by -1 and +1, and the switch button
 * shows the old bar.
 */
package com.elrilor.view.ui.control.playback;

import android.view.View;

import com.elrilor.view.ui.control.liveview.PlaySpeed;

class SpeedClickListener implements View.OnClickListener {
    final PlaybackSpeedControl owner;

    SpeedClickListener(PlaybackSpeedControl c) {
        owner = c;
    }

    @Override
    public void onClick(View v) {
        // Refreshed on every click because setSpeed and stepSpeed read owner.player rather than
        // taking it as an argument.
        owner.player = owner.fragment.getPlayer();
        
        // Views are compared by identity, so the primary and landscape copy of each button map to
        // the same action; a view that matches nothing is ignored.
        if (v == owner.quarterButton || v == owner.quarterButtonSecondary) {
            owner.setSpeed(PlaySpeed.QUARTER);
            
        } else if (v == owner.halfButton || v == owner.halfButtonSecondary) {
            owner.setSpeed(PlaySpeed.HALF);
            
        } else if (v == owner.oneButton || v == owner.oneButtonSecondary) {
            owner.setSpeed(PlaySpeed.ONE);
            
        } else if (v == owner.doubleButton || v == owner.doubleButtonSecondary) {
            owner.setSpeed(PlaySpeed.DOUBLE);
            
        } else if (v == owner.fourfoldButton || v == owner.fourfoldButtonSecondary) {
            owner.setSpeed(PlaySpeed.FOURFOLD);
            
        } else if (v == owner.slowButton || v == owner.slowLayoutSecondary) {
            owner.stepSpeed(-1);
            
        } else if (v == owner.fastLayout || v == owner.fastLayoutSecondary) {
            owner.stepSpeed(1);
            
        } else if (v == owner.switchOldBar || v == owner.switchOldBarAlt){
            owner.setSpeedBarVisible(false);
        }
        
    }

}
