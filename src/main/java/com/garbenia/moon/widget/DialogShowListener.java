package com.garbenia.moon.widget;

import android.content.DialogInterface;

import com.garbenia.moon.animation.EffectProvider;

 class DialogShowListener
  implements DialogInterface.OnShowListener
{
  final NiftyDialogBuilder dialog;

  DialogShowListener(NiftyDialogBuilder paramNiftyDialogBuilder)
  {
    this.dialog = paramNiftyDialogBuilder;
  }

  public void onShow(DialogInterface paramDialogInterface) {
    // 0 is View.VISIBLE. Effects default to Fall when none were chosen.
    this.dialog.topLayout.setVisibility(0);
    if (this.dialog.dialogEffects == null)
      this.dialog.dialogEffects = EffectProvider.Fall;
    this.dialog.applyEffects(this.dialog.dialogEffects);
  }
}
