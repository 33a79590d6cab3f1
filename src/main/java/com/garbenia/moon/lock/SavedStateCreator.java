/*
 * Parcelable creator that restores LockPatternView.SavedState through its Parcel constructor and
 * allocates null-filled SavedState arrays of the requested size for the framework.
 */
package com.garbenia.moon.lock;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator
{
  public LockPatternView.SavedState createFromParcel(Parcel p1)
  {
    return createSavedState(p1);
  }
  
  public LockPatternView.SavedState createSavedState(Parcel p1)
  {
    return new LockPatternView.SavedState(p1);
  }
  
  public LockPatternView.SavedState[] newArray(int p1)
  {
    return newSavedStateArray(p1);
  }
  
  public LockPatternView.SavedState[] newSavedStateArray(int size)
  {
    return new LockPatternView.SavedState[size];
  }
}
