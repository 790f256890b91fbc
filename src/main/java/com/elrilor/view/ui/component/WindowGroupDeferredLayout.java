/*
 * Runs when the window group can lay out: the first run sets the shared layoutReady flag and lays
 * out windows only if no window is selected, the main window is selected, or the window mode is 1.
 */
package com.elrilor.view.ui.component;

class WindowGroupDeferredLayout implements Runnable {
  final WindowGroup windowGroup;

  WindowGroupDeferredLayout(WindowGroup windowGroup) {
      this.windowGroup = windowGroup;
  }

  public void run() {
      // Once the flag is set, later runs do nothing.
      if (!this.windowGroup.layoutReady) {
          this.windowGroup.layoutReady = true;
          if (this.windowGroup.selectedWindow == null || this.windowGroup.selectedWindow == this.windowGroup.mainWindow || this.windowGroup.getWindowMode() == 1) {
              this.windowGroup.layoutWindows();
          }
      }
  }
}
