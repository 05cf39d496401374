/*
 * Click listener that leaves the editor for CameraActivity. It starts the camera in a fresh task
 * with the old task cleared, then finishes the editor.
 */
package com.valrovo.boomerate;

import android.content.Intent;
import android.view.View;

class EditorOpenCameraClickListener implements View.OnClickListener
{
  final EditorActivity activity;

  EditorOpenCameraClickListener( EditorActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void onClick( View v )
  {
    Intent intent = new Intent( this.activity, CameraActivity.class );
    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
    this.activity.startActivity( intent );
    // The two raw ids are passed as the enter and exit animations.
    this.activity.overridePendingTransition( 2130772004, 2130772008 );
    this.activity.finish();
  }
}
