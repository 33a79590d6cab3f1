/*
 * When a NiftyDialogBuilder is shown, makes its top layout visible and runs its entry effects on
 * it.
 */
package com.garbenia.moon.widget;

import android.content.DialogInterface;
import android.view.View;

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
    // Effects default to Fall when none were chosen.
    this.dialog.topLayout.setVisibility(View.VISIBLE);
    if (this.dialog.dialogEffects == null)
      this.dialog.dialogEffects = EffectProvider.Fall;
    // Any default chosen above is stored back on the builder, so it stays set for later shows.
    this.dialog.applyEffects(this.dialog.dialogEffects);
  }
}
