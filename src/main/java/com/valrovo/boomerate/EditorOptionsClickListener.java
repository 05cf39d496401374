/*
 * Opens a single-choice dialog of loop options with the current playbackMode preselected.
 * EditorItemSelectListener, which holds this listener, applies the chosen item.
 */
package com.valrovo.boomerate;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class EditorOptionsClickListener implements View.OnClickListener
{
  final EditorActivity activity;

  EditorOptionsClickListener( EditorActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void onClick( View v )
  {
    MaterialDialog.Builder builder = new MaterialDialog.Builder( this.activity );
    builder.title( R.string.loop_options_title );
    builder.items( R.array.options );
    // playbackMode doubles as the list index, so mode numbers and the positions in R.array.options
    // must line up.
    builder.itemsCallbackSingleChoice( this.activity.playbackMode, new EditorItemSelectListener( this ) );
    builder.positiveText( R.string.ok );
    builder.show();
  }
}
