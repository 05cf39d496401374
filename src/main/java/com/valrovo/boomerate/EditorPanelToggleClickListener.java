/*
 * Click listener that forwards each click to toggle on the editor's slideUpPanel, so one button
 * serves both directions.
 */
package com.valrovo.boomerate;

import android.view.View;

class EditorPanelToggleClickListener implements View.OnClickListener
{
  final EditorActivity activity;

  EditorPanelToggleClickListener( EditorActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void onClick( View v )
  {
    this.activity.slideUpPanel.toggle();
  }
}
