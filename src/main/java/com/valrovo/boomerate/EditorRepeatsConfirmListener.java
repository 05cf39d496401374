/*
 * Applies the repeat-count dialog. The checked radio button's text becomes repeatCount, the loop
 * is rebuilt, and player looping is switched on for any count except 0.
 */
package com.valrovo.boomerate;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class EditorRepeatsConfirmListener implements MaterialDialog.SingleButtonCallback
{
  final EditorActivity activity;
  final RadioGroup optionGroup;

  EditorRepeatsConfirmListener( EditorActivity activity, RadioGroup optionGroup )
  {
    this.activity = activity;
    this.optionGroup = optionGroup;
  }

  @Override
  public void onClick( MaterialDialog dialog, DialogAction button )
  {
    RadioButton rb = ( RadioButton ) this.optionGroup.findViewById( this.optionGroup.getCheckedRadioButtonId() );
    // This parses the button's visible label, not a tag, so each label must be a plain integer
    // such as "2".
    this.activity.repeatCount = Integer.valueOf( rb.getText().toString() );
    // The rebuild runs after repeatCount is updated, so buildLoop sees the new count.
    this.activity.buildLoop( this.activity.playbackMode );
    if ( this.activity.repeatCount == 0 )
    {
      this.activity.videoPlayer.setLoop( false );
    }
    else
    {
      this.activity.videoPlayer.setLoop( true );
    }
  }
}
