/*
 * Keeps NoteActivity's placeholder visible only while the note is empty, and holds the note text
 * to NoteActivity.MAX_LENGTH characters. The visibility check runs in all three TextWatcher
 * callbacks. Only afterTextChanged trims the text, and it works on the editor's current content
 * rather than on the Editable it is passed.
 */
package com.garbenia.moon.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class NoteTextWatcher
  implements TextWatcher
{
  final NoteActivity activity;

  NoteTextWatcher(NoteActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void afterTextChanged(Editable s)
  {
    if (TextUtils.isEmpty(s)) {
      this.activity.placeholderView.setVisibility(View.VISIBLE);
    } else {
      this.activity.placeholderView.setVisibility(View.GONE);
    }
    // Trim the note to 10000 characters, keeping the cursor within the text
    s = this.activity.noteEditor.getText();
    if (s.length() > NoteActivity.MAX_LENGTH)
    {
      // The selection end is read before setText replaces the content, because replacing it moves
      // the cursor.
      int selectionEnd = Selection.getSelectionEnd(s);
      String trimmed = s.toString().substring(0, NoteActivity.MAX_LENGTH);
      this.activity.noteEditor.setText(trimmed);
      s = this.activity.noteEditor.getText();
      // A cursor that sat past the cut point, for example after a paste past the limit, is pulled
      // back to the new end of the text; a cursor inside the kept text stays where it was.
      Selection.setSelection(s, selectionEnd > s.length() ? s.length() : selectionEnd);
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    if (TextUtils.isEmpty(s))
    {
      this.activity.placeholderView.setVisibility(View.VISIBLE);
      return;
    }
    this.activity.placeholderView.setVisibility(View.GONE);
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    if (TextUtils.isEmpty(s))
    {
      this.activity.placeholderView.setVisibility(View.VISIBLE);
      return;
    }
    this.activity.placeholderView.setVisibility(View.GONE);
  }
}
