/*
 * Dialog button callback whose onClick does nothing, so the button gets no action beyond the
 * dialog's own. The stored EditorActivity is not read.
 */
package com.valrovo.boomerate;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class EditorNoOpButtonCallback implements MaterialDialog.SingleButtonCallback
{
  final EditorActivity activity;

  EditorNoOpButtonCallback( EditorActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void onClick( MaterialDialog materialDialog, DialogAction actionType )
  {
  }
}
