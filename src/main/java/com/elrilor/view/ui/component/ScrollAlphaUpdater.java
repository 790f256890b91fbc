/*
 * Fades the two arrows against the scroll position: the left arrow's alpha rises from 0 to 255 as
 * x goes from 0 to width and the right one falls. Example: x 50, width 200 gives 63 and 191.
 */
package com.elrilor.view.ui.component;

class ScrollAlphaUpdater implements ScrollAlphaListener {
	final ToolbarContainer container;

	ScrollAlphaUpdater(ToolbarContainer container) {
		this.container=container;
	}

	@Override
	public void onScrollAlphaChanged(int x, int oldx, int width) {
		container.arrowLeft.getBackground().setAlpha(
				(int) ((double) (x * 1.0 / width * 255.0)));
		container.arrowRight.getBackground().setAlpha(
				(int) ((double) ((1 - x * 1.0 / width) * 255.0)));
	}

}
