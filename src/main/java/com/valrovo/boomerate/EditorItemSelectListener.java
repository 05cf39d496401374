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
   * The chosen position becomes defaultRepeat and the loop is rebuilt at once. Returning true
   * accepts the selection.
   */
  @Override
  public boolean onSelection( MaterialDialog dialog, View itemView, int position, CharSequence text )
  {
    this.owner.activity.defaultRepeat = position;
    this.owner.activity.buildLoop( this.owner.activity.defaultRepeat );
    return true;
  }
}
