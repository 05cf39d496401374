/*
 * Resets the camera's fps slider to the activity's current videoFps when its dialog button is
 * pressed, so a slider change not yet saved to videoFps is dropped.
 */
package com.valrovo.boomerate;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class CameraFpsSliderListener implements MaterialDialog.SingleButtonCallback
{
  final CameraActivity activity;

  CameraFpsSliderListener( CameraActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void onClick( MaterialDialog dialog, DialogAction button )
  {
    this.activity.fpsSeekBar.setSelectedMaxValue( this.activity.videoFps );
  }
}
