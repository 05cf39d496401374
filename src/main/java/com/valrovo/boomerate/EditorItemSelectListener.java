package com.valrovo.boomerate;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class EditorItemSelectListener implements MaterialDialog.ListCallbackSingleChoice
{
  final EditorOptionsClickListener owner;

  EditorItemSelectListener( EditorOptionsClickListener owner )
  {
    this.owner = owner;
  }

  /**
   * The chosen position becomes playbackMode and the loop is rebuilt at once. Returning true
   * accepts the selection.
   */
  @Override
  public boolean onSelection( MaterialDialog dialog, View itemView, int position, CharSequence text )
  {
    this.owner.activity.playbackMode = position;
    this.owner.activity.buildLoop( this.owner.activity.playbackMode );
    return true;
  }
}
