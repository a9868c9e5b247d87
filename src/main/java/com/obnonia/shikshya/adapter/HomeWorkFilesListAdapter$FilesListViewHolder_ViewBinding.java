/*
 * Binds the five views of a file row to HomeWorkFilesListAdapter.FilesListViewHolder. On unbind it
 * clears those fields and its own reference to the holder, so this object no longer holds the
 * views.
 */
package com.obnonia.shikshya.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class HomeWorkFilesListAdapter$FilesListViewHolder_ViewBinding implements Unbinder {
  private HomeWorkFilesListAdapter.FilesListViewHolder target;

  public HomeWorkFilesListAdapter$FilesListViewHolder_ViewBinding(
      HomeWorkFilesListAdapter.FilesListViewHolder target, View source) {
    this.target = target;

    // Every id must exist in the inflated row layout, with a view of the given class; a missing id
    // fails here, naming the quoted field.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.cvDelete = Utils.findRequiredViewAsType(source, R.id.cvDelete, "field 'cvDelete'", CardView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Returns early on a repeated call.
    if (target == null) {
      return;
    }
    target.thumbnail = null;
    target.delete = null;
    target.label = null;
    target.cvDelete = null;
    target.root = null;
    target = null;
  }
}
