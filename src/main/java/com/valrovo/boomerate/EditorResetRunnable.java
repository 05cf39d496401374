/*
 * Runnable whose run clears the editor's exitPending flag, ending the pending-exit state.
 */
package com.valrovo.boomerate;

class EditorResetRunnable implements Runnable
{
  final EditorActivity activity;

  EditorResetRunnable( EditorActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.exitPending = false;
  }
}
