/*
 * Playback speeds from one-sixteenth to sixteen times, each with a numeric code and label.
 */
package com.elrilor.view.ui.control.liveview;

public enum PlaySpeed {

   /**
    * Codes rise by one per doubling, from -2 up to 6, with ONE at 2.
    */
   SIXTEENTH(-2, "1/16X"),
   OKTA(-1, "1/8X"),
   QUARTER(0, "1/4X"),
   HALF(1, "1/2X"),
   ONE(2, "1X"),
   DOUBLE(3, "2X"),
   FOURFOLD(4, "4X"),
   EIGHTFOLD(5, "8X"),
   SIXTEENFOLD(6, "16X");

   public int value;

   public String label;

   PlaySpeed(int value, String label) {

      this.value = value;
      this.label = label;
   }
}
