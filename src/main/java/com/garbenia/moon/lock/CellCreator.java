/*
 * Rebuilds LockPatternView.Cell objects from a Parcel through the Cell(Parcel) constructor and
 * allocates Cell arrays for the Parcelable framework; newArray returns a null-filled array of the
 * requested length.
 */
package com.garbenia.moon.lock;

import android.os.Parcel;
import android.os.Parcelable;

final class CellCreator implements Parcelable.Creator
{
	public LockPatternView.Cell createFromParcel (Parcel parcel)
	{
    return createCell(parcel);
  }
  
	public LockPatternView.Cell createCell (Parcel parcel)
	{
    return new LockPatternView.Cell(parcel);
  }
  
  public LockPatternView.Cell[] newArray (int i)
	{
		return newCellArray(i);
	}

  public LockPatternView.Cell[] newCellArray(int item)
  {
    return new LockPatternView.Cell[item];
  }
}
