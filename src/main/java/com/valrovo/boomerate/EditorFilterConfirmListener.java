/*
 * Confirms the editor's fps and speed sliders. It sets playbackMode to 2 and compares both slider
 * values with the activity's saved ones. FfmpegRunner.processVideo is rerun on a work file only
 * for what changed, after the new values are saved into the activity.
 */
package com.valrovo.boomerate;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrovo.boomerate.media.FfmpegRunner;
import com.valrovo.boomerate.media.MediaUtils;

class EditorFilterConfirmListener implements MaterialDialog.SingleButtonCallback
{
  final EditorActivity activity;

  EditorFilterConfirmListener( EditorActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void onClick( MaterialDialog dialog, DialogAction button )
  {
    // playbackMode becomes 2 even when neither value changed and nothing is reprocessed.
    this.activity.playbackMode = 2;
    int fps = ( this.activity.fpsSeekBar.getSelectedMaxValue() ).intValue();
    int speed = ( this.activity.speedSeekBar.getSelectedMaxValue() ).intValue();

    // Both changed: saved 30/1 and sliders 15/2 store both new values and reprocess work file 1
    // with true and a last argument of 2.
    if ( ( this.activity.savedFps != fps ) && ( this.activity.savedSpeed != speed ) )
    {
      this.activity.savedFps = fps;
      this.activity.savedSpeed = speed;
      FfmpegRunner.processVideo( this.activity, this.activity.ffmpeg, MediaUtils.getWorkFile( 1 ), true, this.activity.progressDialog, this.activity.videoPlayer, this.activity.savedFps, this.activity.savedSpeed, this.activity.repeatCount, 1, 2 );
    }
    else if ( this.activity.savedFps != fps )
    {
      // Only fps changed: processing starts from work file 0 with the boolean argument false.
      this.activity.savedFps = fps;
      FfmpegRunner.processVideo( this.activity, this.activity.ffmpeg, MediaUtils.getWorkFile( 0 ), false, this.activity.progressDialog, this.activity.videoPlayer, this.activity.savedFps, this.activity.savedSpeed, this.activity.repeatCount, 1, 1 );
    }
    else if ( this.activity.savedSpeed != speed )
    {
      // Only speed changed: work file 1 with true, as in the both-changed case but with a last
      // argument of 1.
      this.activity.savedSpeed = speed;
      FfmpegRunner.processVideo( this.activity, this.activity.ffmpeg, MediaUtils.getWorkFile( 1 ), true, this.activity.progressDialog, this.activity.videoPlayer, this.activity.savedFps, this.activity.savedSpeed, this.activity.repeatCount, 1, 1 );
    }
  }
}
