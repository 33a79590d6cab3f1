/*
 * Loop for ColorPointMoveLoadingView: while its running flag stays true, it waits intervalTime
 * milliseconds, fires the listener and requests a redraw.
 */
package com.garbenia.moon.widget;

class LoadingAnimRunnable
  implements Runnable
{
  final ColorPointMoveLoadingView view;

  LoadingAnimRunnable(ColorPointMoveLoadingView paramColorPointMoveLoadingView)
  {
    this.view = paramColorPointMoveLoadingView;
  }

  public void run()
  {
    while (this.view.running) {
      try {
        Thread.sleep(this.view.intervalTime);
        if (this.view.listener != null) {
          this.view.listener.onTriggered();
        }
        // Redraw is skipped while the view has no window token; postInvalidate, unlike invalidate,
        // may be called off the UI thread.
        if (this.view.getWindowToken() != null)
          this.view.postInvalidate();
      }
      catch (Exception localException) {
        // Exceptions, an interrupted sleep included, are only printed; the loop ends solely when
        // running turns false.
        localException.printStackTrace();
      }
    }
  }
}
