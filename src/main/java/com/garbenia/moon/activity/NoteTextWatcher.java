package com.garbenia.moon.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows placeholderView only while the note is empty, rechecked in all three callbacks.
 */
class NoteTextWatcher
  implements TextWatcher
{
  final NoteActivity activity;

  NoteTextWatcher(NoteActivity paramNoteActivity)
  {
    this.activity = paramNoteActivity;
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    if (TextUtils.isEmpty(paramEditable)) {
      this.activity.placeholderView.setVisibility(View.VISIBLE);
    } else {
      this.activity.placeholderView.setVisibility(View.GONE);
    }
    // Trim the note to 10000 characters, keeping the cursor within the text
    paramEditable = this.activity.noteEditor.getText();
    if (paramEditable.length() > NoteActivity.MAX_LENGTH)
    {
      int i = Selection.getSelectionEnd(paramEditable);
      String str = paramEditable.toString().substring(0, NoteActivity.MAX_LENGTH);
      this.activity.noteEditor.setText(str);
      paramEditable = this.activity.noteEditor.getText();
      Selection.setSelection(paramEditable, i > paramEditable.length() ? paramEditable.length() : i);
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (TextUtils.isEmpty(paramCharSequence))
    {
      this.activity.placeholderView.setVisibility(View.VISIBLE);
      return;
    }
    this.activity.placeholderView.setVisibility(View.GONE);
  }
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (TextUtils.isEmpty(paramCharSequence))
    {
      this.activity.placeholderView.setVisibility(View.VISIBLE);
      return;
    }
    this.activity.placeholderView.setVisibility(View.GONE);
  }
}
