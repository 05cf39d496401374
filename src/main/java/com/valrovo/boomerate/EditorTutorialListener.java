/*
 * Tutorial sequence listener that records completion. Only a finished sequence stores
 * showEditorTuto as false; a cancelled sequence or a single step leaves the flag as it was.
 */
package com.valrovo.boomerate;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

class EditorTutorialListener implements TapTargetSequence.Listener
{
  final EditorActivity activity;

  EditorTutorialListener( EditorActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void onSequenceStep( TapTarget lastTarget, boolean targetClicked )
  {
  }

  @Override
  public void onSequenceCanceled( TapTarget lastTarget )
  {
  }

  @Override
  public void onSequenceFinish()
  {
    this.activity.prefsEditor.putBoolean( "showEditorTuto", false );
    // apply saves the flag in the background without blocking the UI thread.
    this.activity.prefsEditor.apply();
  }
}
