/*
 * Click listener that rebuilds the editor's loop with the current playbackMode and changes no
 * other setting.
 */
package com.valrovo.boomerate;

import android.view.View;

class EditorRefreshClickListener implements View.OnClickListener
{
  final EditorActivity activity;

  EditorRefreshClickListener( EditorActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void onClick( View view )
  {
    this.activity.buildLoop( this.activity.playbackMode );
  }
}
