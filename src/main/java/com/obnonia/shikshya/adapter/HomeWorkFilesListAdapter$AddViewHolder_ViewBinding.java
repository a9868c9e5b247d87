/*
 * Binds the thumbnail view of the add-file row to HomeWorkFilesListAdapter.AddViewHolder and sets
 * it back to null on unbind.
 */
package com.obnonia.shikshya.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class HomeWorkFilesListAdapter$AddViewHolder_ViewBinding implements Unbinder {
  private HomeWorkFilesListAdapter.AddViewHolder target;

  public HomeWorkFilesListAdapter$AddViewHolder_ViewBinding(
      HomeWorkFilesListAdapter.AddViewHolder target, View source) {
    this.target = target;

    // Throws with the field name in its message if the layout has no view with this id.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.thumbnail = null;
    target = null;
  }
}
