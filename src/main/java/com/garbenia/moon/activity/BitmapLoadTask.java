/*
 * Loads an image from a content Uri off the main thread and shows it in the owning ClipImageHead's
 * clipLayout. doInBackground uses only the first Uri. It opens the content once to read just the
 * dimensions, then decodes the full bitmap from a second stream, downsampling by 4 when the pixel
 * count exceeds head.MAX_SIZE. An open or read failure is logged and yields null, which showBitmap
 * ignores.
 */
package com.garbenia.moon.activity;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class BitmapLoadTask
  extends AsyncTask<Uri, Void, Bitmap>
{
  final ClipImageHead head;

  BitmapLoadTask(ClipImageHead paramClipImageHead)
  {
    this.head = paramClipImageHead;
  }
  
  @Override
  protected Bitmap doInBackground(Uri... paramVarArgs)
  {
    Bitmap localBitmap = null;
    try
    {
      ContentResolver localContentResolver = this.head.getApplicationContext().getContentResolver();
      BufferedInputStream localBufferedInputStream = new BufferedInputStream(localContentResolver.openInputStream(paramVarArgs[0]));
      // Nothing is read from this stream before the reset below, so the mark at its start stays
      // valid even with a read limit of zero; the bounds pass reads a separate stream.
      localBufferedInputStream.mark(0);
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and allocates
      // no pixels.
      localOptions.inJustDecodeBounds = true;
      InputStream localBoundsStream = localContentResolver.openInputStream(paramVarArgs[0]);
      BitmapFactory.decodeStream(localBoundsStream, null, localOptions);
      localBoundsStream.close();
      // Downsample images larger than 4 megapixels
      if (localOptions.outWidth * localOptions.outHeight > this.head.MAX_SIZE)
      {
        // A sample size of 4 keeps one pixel in four along each axis, so a 4000×3000 image decodes
        // as 1000×750, a sixteenth of the memory.
        localOptions.inSampleSize = 4;
        Log.v("AsyncImageLoader", "图片过大，被缩放 1/" + 4);
      }
      localBufferedInputStream.reset();
      // This must be cleared before the real decode, or decodeStream would again return no bitmap.
      localOptions.inJustDecodeBounds = false;
      localBitmap = BitmapFactory.decodeStream(localBufferedInputStream, null, localOptions);
      localBufferedInputStream.close();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      Log.e("Exception", localFileNotFoundException.getMessage(), localFileNotFoundException);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return localBitmap;
  }
  
  @Override
  protected void onPostExecute(Bitmap paramBitmap)
  {
    showBitmap(paramBitmap);
  }
  
  protected void showBitmap(Bitmap paramBitmap)
  {
    super.onPostExecute(paramBitmap);
    // A null bitmap from a failed load leaves the layout's current image in place.
    if ((this.head.clipLayout != null) && (paramBitmap != null)) {
      this.head.clipLayout.setImageBitmap(paramBitmap);
    }
  }
}
