package com.garbenia.moon.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.R;
import com.garbenia.moon.widget.zoomview.ClipImageLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops an image given as the "data" extra or as the intent's data URI,
 * saves it as head.jpg and returns its file URI as the result.
 */
public class ClipImageHead extends BaseLockFragmentActivity implements View.OnClickListener {

  final int MAX_SIZE = 4194304;
  ClipImageLayout clipLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_clip_image);
    findViewById(R.id.close_btn).setOnClickListener(this);
    findViewById(R.id.close_btn).setBackgroundResource(R.drawable.balance_sharelock_back);
    findViewById(R.id.clip_confirm).setOnClickListener(this);
    ((TextView) findViewById(R.id.pinkdaily_title_text)).setText(R.string.setting_my_head);
    this.clipLayout = (ClipImageLayout) findViewById(R.id.clip_image);
    Intent it = getIntent();
    // A Bitmap in the data extra takes precedence over the intent's data URI; with neither, the
    // screen closes.
    if (it != null) {
      Bitmap bitmap = (Bitmap) it.getParcelableExtra("data");
      if (bitmap != null) {
        this.clipLayout.setImageBitmap(bitmap);
      } else {
        Uri uri = it.getData();
        if (uri == null) {
          finish();
        } else {
          Log.e("uri", uri.toString());
          new BitmapLoadTask(this).execute(new Uri[]{uri});
        }
      }
    }
  }

  void saveAndFinish() {
    Bitmap bmp = this.clipLayout.clip();
    // Each save overwrites the same head.jpg in app-private files, so only the latest crop is
    // kept.
    File f = new File(getFilesDir(), "head.jpg");
    if (f.exists()) {
      f.delete();
    }
    try {
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
      try {
        // JPEG at quality 70 out of 100.
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, bos);
        bos.flush();
      } finally {
        bos.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
      // A failed write closes the screen without a result, as a cancel does.
      finish();
      return;
    }
    Intent i = new Intent();
    i.setData(Uri.fromFile(f));
    // The file URI is returned as the result intent's data.
    setResult(RESULT_OK, i);
    finish();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.close_btn) {
      finish();
    } else if (v.getId() == R.id.clip_confirm) {
      saveAndFinish();
    }
  }
}
