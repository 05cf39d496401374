/*
 * Dialog cancel listener whose onCancel does nothing. It only keeps a reference to the
 * EditorActivity.
 */
package com.valrovo.boomerate;

import android.content.DialogInterface;

class EditorCancelListener implements DialogInterface.OnCancelListener
{
  final EditorActivity activity;

  EditorCancelListener( EditorActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void onCancel( final DialogInterface dialog )
  {
  }
}
