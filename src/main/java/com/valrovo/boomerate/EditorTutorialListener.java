package com.valrovo.boomerate;

class EditorTutorialListener implements com.getkeepsafe.taptargetview.f_2.a_2
{
  final EditorActivity activity;

  EditorTutorialListener( EditorActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void a( com.getkeepsafe.taptargetview.d_2 view )
  {
  }

  @Override
  public void b( com.getkeepsafe.taptargetview.d_2 view )
  {
  }

  /**
   * Stores showEditorTuto as false; the other two callbacks run no code.
   */
  @Override
  public void a()
  {
    this.activity.prefsEditor.putBoolean( "showEditorTuto", false );
    this.activity.prefsEditor.apply();
  }
}
