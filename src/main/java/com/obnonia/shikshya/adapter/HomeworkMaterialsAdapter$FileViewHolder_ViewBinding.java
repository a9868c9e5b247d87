/*
 * Binds a homework material row's card, image and file-name views into the holder by id; unbind
 * nulls them again and may be called only once.
 */
package com.obnonia.shikshya.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class HomeworkMaterialsAdapter$FileViewHolder_ViewBinding implements Unbinder {
  private HomeworkMaterialsAdapter.FileViewHolder target;

  public HomeworkMaterialsAdapter$FileViewHolder_ViewBinding(HomeworkMaterialsAdapter.FileViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or holds another view type, naming the field in the
    // message.
    target.cvFile = Utils.findRequiredViewAsType(source, R.id.cvFile, "field 'cvFile'", CardView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the holder's fields be cleared after this.target has already been
    // nulled.
    HomeworkMaterialsAdapter.FileViewHolder target = this.target;
    // target is cleared before the holder's fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvFile = null;
    target.imageView = null;
    target.tvFileName = null;
  }
}
