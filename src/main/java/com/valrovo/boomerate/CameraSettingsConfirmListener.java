/*
 * Applies the camera settings dialog. It reads the checked length and quality radio buttons and
 * the fps slider, and copies them into the CameraActivity fields. It then sets the camera's video
 * quality cap and saves all values through the activity's shared preferences editor.
 */
package com.valrovo.boomerate;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.otaliastudios.cameraview.VideoQuality;

class CameraSettingsConfirmListener implements MaterialDialog.SingleButtonCallback
{
  final CameraActivity activity;
  final RadioGroup lengthGroup;
  final RadioGroup qualityGroup;

  CameraSettingsConfirmListener( CameraActivity activity, RadioGroup lengthGroup, RadioGroup qualityGroup )
  {
    this.activity = activity;
    this.lengthGroup = lengthGroup;
    this.qualityGroup = qualityGroup;
  }

  @Override
  public void onClick( MaterialDialog dialog, DialogAction button )
  {
    // Each group must have a checked button, because the tag of the button found here is read
    // below without a null check.
    RadioButton rbLengthValue = ( RadioButton ) this.lengthGroup.findViewById( this.lengthGroup.getCheckedRadioButtonId() );
    RadioButton rbQualityValue = ( RadioButton ) this.qualityGroup.findViewById( this.qualityGroup.getCheckedRadioButtonId() );
    this.activity.videoFps = this.activity.fpsSeekBar.getSelectedMaxValue().intValue();
    // The length button's tag holds the length as text and must parse as an integer; a tag of "3"
    // gives videoLength 3.
    this.activity.videoLength = Integer.valueOf( rbLengthValue.getTag().toString() );
    this.activity.videoQuality = rbQualityValue.getTag().toString();
    // Any quality tag other than "high" takes the 720p branch and stores maxResolution 1280.
    if ( this.activity.videoQuality.equals( "high" ) )
    {
      this.activity.cameraView.setVideoQuality( VideoQuality.MAX_1080P );
      this.activity.preferencesEditor.putInt( "maxResolution", 1920 );
      this.activity.preferencesEditor.apply();
    }
    else
    {
      this.activity.cameraView.setVideoQuality( VideoQuality.MAX_720P );
      this.activity.preferencesEditor.putInt( "maxResolution", 1280 );
      this.activity.preferencesEditor.apply();
    }
    this.activity.preferencesEditor.putInt( "videoFps", this.activity.videoFps );
    this.activity.preferencesEditor.putInt( "videoLength", this.activity.videoLength );
    this.activity.preferencesEditor.putString( "videoQuality", this.activity.videoQuality );
    // The same editor is reused, so this commit writes fps, length and quality synchronously, on
    // top of the maxResolution value already applied above.
    this.activity.preferencesEditor.commit();
  }
}
