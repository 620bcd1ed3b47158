/*
 * Binds and releases the extra ivSix slot of a ViewHolderOther, on top of the five shared slots
 * handled by the superclass binding.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

public class GameHotPageAdapter$ViewHolderOther_ViewBinding<T extends GameHotPageAdapter.ViewHolderOther> extends GameHotPageAdapter$ViewHolder_ViewBinding<T> {
  @UiThread
  public GameHotPageAdapter$ViewHolderOther_ViewBinding(T target, View source) {
    super(target, source);

    target.ivSix = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'ivSix'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // target is read before super.unbind, which clears this.target and throws if the bindings were
    // already cleared, so ivSix is only nulled on the first unbind.
    super.unbind();

    target.ivSix = null;
  }
}
