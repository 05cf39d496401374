/*
 * Click listener that opens the trim screen through MediaUtils.openTrimVideo, passing work file
 * 102 as the video to trim.
 */
package com.valrovo.boomerate;

import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

class EditorTrimClickListener implements View.OnClickListener
{
  final EditorActivity activity;

  EditorTrimClickListener( EditorActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void onClick( View v )
  {
    MediaUtils.openTrimVideo( this.activity, MediaUtils.getWorkFile( 102 ) );
  }
}
