/*
 * When run, kills the current process by its own pid, ending every activity and thread in it at
 * once.
 */
package com.elrilor.view.ui.control.main;

import android.os.Process;

/**
 * 结束本进程
 */
class ProcessKillRunnable implements Runnable {

  final RootActivity activity;

  ProcessKillRunnable(RootActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Process.killProcess(Process.myPid());
  }

}
