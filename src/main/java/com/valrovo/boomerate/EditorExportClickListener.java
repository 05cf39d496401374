package com.valrovo.boomerate;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import com.valrovo.boomerate.media.MediaUtils;

import java.io.File;
import java.io.IOException;

class EditorExportClickListener implements View.OnClickListener
{
  final EditorActivity activity;

  EditorExportClickListener( EditorActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void onClick( View v )
  {
    File file = MediaUtils.createMediaFile( 2 );
    try
    {
      // Temp files are cleared only after a successful copy. On IOException they stay, an error
      // is shown and the share screen does not open.
      MediaUtils.copyFile( MediaUtils.getWorkFile( 100 ), file );
      MediaUtils.clearTempFiles();
    }
    catch ( IOException e )
    {
      e.printStackTrace();
      Toast.makeText( this.activity, R.string.error_occurred, Toast.LENGTH_LONG ).show();
      return;
    }

    this.activity.videoExtension = "mp4";
    // The scan has no callback, so the share screen opens without waiting for it.
    MediaScannerConnection.scanFile( this.activity.getApplicationContext(), new String[]{file.toString()}, new String[]{"video/mp4"}, null );
    MediaUtils.openShareActivity( this.activity, file, this.activity.videoExtension );
  }
}
