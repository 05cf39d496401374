/*
 * Camera-screen button handler that passes the camera activity to MediaUtils.openGallery, reading
 * and changing no other state.
 */
package com.valrovo.boomerate;

import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

class CameraGalleryClickListener implements View.OnClickListener
{
  final CameraActivity activity;

  CameraGalleryClickListener( CameraActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void onClick( View v )
  {
    MediaUtils.openGallery( this.activity );
  }
}
