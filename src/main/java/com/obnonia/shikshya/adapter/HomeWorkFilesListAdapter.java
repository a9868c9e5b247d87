/*
 * Shows the attachment list of a homework or an online exam, mixing an add button row with file
 * rows, and routes taps to a HomeworkDetailView or an ExamView, chosen by the constructor used.
 * getItemViewType reads each entry's type, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder sets up content and click handlers. File rows choose a thumbnail
 * and tap action from substrings of the file name. Editable lists decode image thumbnails from
 * local URIs, while read-only lists load images from URLs with Glide and let taps open or download
 * files.
 */
package com.obnonia.shikshya.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.homework.HomeworkFiles;
import com.obnonia.shikshya.model.homework.ListObject;
import com.obnonia.shikshya.ui.homeActivity.homeworkActivity.homeworkDetailActivity.HomeworkDetailView;
import com.obnonia.shikshya.ui.homeActivity.onlineExamActivity.ExamView;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.List;

public class HomeWorkFilesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows of TYPE_FILE are cast to HomeworkFiles when bound, so those entries must be of that
     * class.
     */
    List<ListObject> items;
    HomeworkDetailView detailListener;
    ExamView examListener;
    Context context;
    /**
     * True hides the delete controls, loads images from URLs and adds open or download taps; false
     * decodes local thumbnails.
     */
    Boolean readOnly;
    /**
     * Only the listener matching this value is set, and every tap handler tests it to decide
     * between examListener and detailListener.
     */
    int listenerMode = 1;

    //listener mode:
    //1 for homework
    //2 for online exam

    public HomeWorkFilesListAdapter(List<ListObject> items, HomeworkDetailView detailListener, Context context, Boolean readOnly) {
        this.items = items;
        this.detailListener = detailListener;
        this.context = context;
        this.readOnly = readOnly;
    }

    /**
     * Sets examListener and switches listenerMode to 2, leaving detailListener unset.
     */
    public HomeWorkFilesListAdapter(List<ListObject> items, ExamView examListener, Context context, Boolean readOnly) {
        this.items = items;
        this.examListener = examListener;
        this.context = context;
        this.readOnly = readOnly;
        this.listenerMode = 2;
    }

    /**
     * Decodes the full image at imageUri through the content resolver, then scales and
     * center-crops it to 120 by 120 pixels with ThumbnailUtils. An IOException leaves the result
     * null, and the caller then shows the default image icon.
     */
    public Bitmap loadThumbnail(Uri imageUri) {
        Bitmap bitmap;
        Bitmap thumbnailImage = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            thumbnailImage = ThumbnailUtils.extractThumbnail(bitmap, 120, 120);
        } catch (IOException e) {
        }
        return thumbnailImage;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder builds holders only for TYPE_ADD and TYPE_FILE, so entries are
        // expected to report one of those two.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            // add button
            case ListObject.TYPE_ADD: {
                View layoutView = inflater.inflate(R.layout.item_homework_add_file, parent, false);
                vh = new AddViewHolder(layoutView);
                break;
            }

            // file item
            case ListObject.TYPE_FILE: {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_added_file, parent, false);
                vh = new FilesListViewHolder(layoutView);
                break;
            }
        }
        return vh;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder was created for the type of the item at this position, so its own type
        // selects the branch and the cast.
        int type = holder.getItemViewType();

        switch (type) {
            // add button
            case ListObject.TYPE_ADD: {
                AddViewHolder vh = (AddViewHolder) holder;
                vh.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the add row asks the active listener to start picking files.
                        if(listenerMode == 2){
                            examListener.pickFiles();
                        } else {
                            detailListener.pickFiles();
                        }
                    }
                });
                break;
            }

            // file item
            case ListObject.TYPE_FILE: {
                FilesListViewHolder vh = (FilesListViewHolder) holder;

                HomeworkFiles file = (HomeworkFiles) items.get(position);
                // Read-only rows hide both the delete icon and the card around it.
                if (readOnly) {
                    vh.delete.setVisibility(View.GONE);
                    vh.cvDelete.setVisibility(View.GONE);
                }

                vh.label.setText(file.getFileName());
                // Made visible on each bind because the final else below hides rows whose name
                // matches no known extension, and a holder can be reused for another file.
                vh.root.setVisibility(View.VISIBLE);

                // Name checks use contains, in order image, pdf, then Word: notes.pdf takes the
                // pdf branch, while a.zip matches none and its row is hidden.
                if (file.getFileName().contains(".png") ||
                        file.getFileName().contains(".PNG") ||
                        file.getFileName().contains(".jpeg") ||
                        file.getFileName().contains(".JPEG") ||
                        file.getFileName().contains(".jpg") ||
                        file.getFileName().contains(".JPG") ||
                        file.getFileName().contains(".gif")) {

                    // An editable list shows files picked on the device, so the thumbnail is
                    // decoded from the local URI on the calling thread.
                    if (!readOnly) {
                        Bitmap bitmap = loadThumbnail(file.getFileURI());

                        if (bitmap != null)
                            vh.thumbnail.setImageBitmap(bitmap);
                        else
                            vh.thumbnail.setImageResource(R.drawable.icon_image_default);
                    } else {
                        // Read-only files live at a URL; Glide shows the default icon while
                        // loading and if loading fails.
                        Glide.with(context)
                                .load(file.getFileURL())
                                .placeholder(R.drawable.icon_image_default)
                                .error(R.drawable.icon_image_default)
                                .into(vh.thumbnail);

                        vh.thumbnail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A null or empty unique name is passed on as an empty string;
                                // otherwise the unique name goes to openImage along with the name
                                // and URL.
                                if (file.getUniqueFileName() == null || file.getUniqueFileName().length() < 1) {
                                    if(listenerMode == 2) examListener.openImage(file.getFileName(), file.getFileURL(), "");
                                    else detailListener.openImage(file.getFileName(), file.getFileURL(), "");
                                } else {
                                    if(listenerMode == 2) examListener.openImage(file.getFileName(), file.getFileURL(), file.getUniqueFileName());
                                    else detailListener.openImage(file.getFileName(), file.getFileURL(), file.getUniqueFileName());
                                }
                            }
                        });
                    }
                } else if (file.getFileName().contains(".pdf") ||
                        file.getFileName().contains(".PDF")) {

                    // PDFs get a fixed icon; only read-only rows get a tap, which opens the file
                    // through openPdf.
                    vh.thumbnail.setImageResource(R.drawable.icon_pdf_default);
                    if (readOnly) {
                        vh.thumbnail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same rule as for images: a null or empty unique name becomes an
                                // empty string.
                                if (file.getUniqueFileName() == null || file.getUniqueFileName().length() < 1) {
                                    if(listenerMode == 2) examListener.openPdf(file.getFileName(), file.getFileURL(), "");
                                    else detailListener.openPdf(file.getFileName(), file.getFileURL(), "");
                                } else {
                                    if(listenerMode == 2) examListener.openPdf(file.getFileName(), file.getFileURL(), file.getUniqueFileName());
                                    else detailListener.openPdf(file.getFileName(), file.getFileURL(), file.getUniqueFileName());
                                }
                            }
                        });
                    }
                } else if (file.getFileName().contains(".doc") ||
                        file.getFileName().contains(".docx") ||
                        file.getFileName().contains(".DOC") ||
                        file.getFileName().contains(".DOCX")) {

                    // Word files show the default image icon and, when read-only, a tap that hands
                    // the file to downloadFile.
                    vh.thumbnail.setImageResource(R.drawable.icon_image_default);
                    if (readOnly) {
                        vh.thumbnail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (file.getUniqueFileName() == null || file.getUniqueFileName().length() < 1) {
                                    if(listenerMode == 2) examListener.downloadFile(file.getFileName(), file.getFileURL(), "");
                                    else detailListener.downloadFile(file.getFileName(), file.getFileURL(), "");
                                } else {
                                    if(listenerMode == 2) examListener.downloadFile(file.getFileName(), file.getFileURL(), file.getUniqueFileName());
                                    else detailListener.downloadFile(file.getFileName(), file.getFileURL(), file.getUniqueFileName());
                                }
                            }
                        });
                    }
                } else
                    vh.root.setVisibility(View.GONE);

                // The delete click passes the position captured at bind time to removeFile of the
                // active listener.
                vh.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listenerMode == 2) examListener.removeFile(position);
                        else detailListener.removeFile(position);
                    }
                });
                break;
            }
        }
    }

    //holder class for the add button
    public class AddViewHolder extends RecyclerView.ViewHolder {

        /**
         * The add row's only view; its click starts file picking.
         */
        @BindView(R.id.thumbnail)
        ImageView thumbnail;

        public AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //view holder class for File List items
    public class FilesListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail)
        ImageView thumbnail;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.label)
        TextView label;
        @BindView(R.id.cvDelete)
        CardView cvDelete;
        /**
         * Root of the row, hidden for file names matching no handled extension.
         */
        @BindView(R.id.root)
        ConstraintLayout root;

        public FilesListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
