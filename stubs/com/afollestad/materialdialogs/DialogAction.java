// Stand-in for the Material Dialogs library's button kinds.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
