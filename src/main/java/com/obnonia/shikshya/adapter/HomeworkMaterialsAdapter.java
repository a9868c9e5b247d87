/*
 * Shows a list of attached files as cards and sends each tap to one of two screens' listeners.
 * Three parallel arrays hold each file's name, URL and date at the same index. The row count comes
 * from the names array. When a row is bound, a substring test on the file name picks the icon and
 * the action: open a PDF, open an image or download the file. The constructor that is called sets
 * sourceType, and on each tap that value decides whether the homework listener or the exam
 * listener receives the name, URL and date.
 */
package com.obnonia.shikshya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.homeActivity.homeworkActivity.homeworkDetailActivity.HomeworkDetailView;
import com.obnonia.shikshya.ui.homeActivity.onlineExamActivity.ExamView;
import com.bumptech.glide.Glide;

public class HomeworkMaterialsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Parallel arrays read at the same position, so fileUrls and fileDates must be at least as
     * long as fileNames, or a tap or an image load goes out of bounds.
     */
    String[] fileNames, fileUrls, fileDates;
    HomeworkDetailView homeworkListener;
    ExamView onlineExamListener;
    /**
     * Selects the listener on each click: 1, the default, uses homeworkListener and 2 uses
     * onlineExamListener; the listener that was not given stays null.
     */
    int sourceType = 1;

    public HomeworkMaterialsAdapter(String[] fileNames, String[] fileUrls, String[] fileDates, HomeworkDetailView listener, Context context) {
        this.fileNames = fileNames;
        this.fileUrls = fileUrls;
        this.fileDates = fileDates;
        this.homeworkListener = listener;
        this.context = context;
    }
    /**
     * Same as the homework constructor except that it stores an ExamView and sets sourceType to 2,
     * so every click in this adapter goes to the exam screen.
     */
    public HomeworkMaterialsAdapter(String[] fileNames, String[] fileUrls, String[] fileDates, ExamView listener, Context context) {
        this.fileNames = fileNames;
        this.fileUrls = fileUrls;
        this.fileDates = fileDates;
        this.onlineExamListener = listener;
        this.context = context;
        sourceType = 2;
    }

    @NonNull
    public FileViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_teacher_file, parent, false);
        return new FileViewHolder(view);
    }

    /**
     * The branches are tested in order on plain, case-sensitive substrings, so the first match
     * wins: "notes.pdf.png" is treated as a PDF, and "Photo.Png" matches no listed spelling and
     * falls to the download branch with the default icon.
     */
    public void bindViewHolder(@NonNull final FileViewHolder holder, final int position) {
        if(fileNames[position].contains(".pdf") || fileNames[position].contains(".PDF")) {
            holder.imageView.setImageResource(R.drawable.icon_pdf_default);
            holder.tvFileName.setText(fileNames[position]);
            holder.cvFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the row is bound, so the click reports that index
                    // and not a later one.
                    if(sourceType == 2) {
                        onlineExamListener.openPdf(fileNames[position], fileUrls[position], fileDates[position]);
                    } else {
                        homeworkListener.openPdf(fileNames[position], fileUrls[position], fileDates[position]);
                    }
                }
            });
        }
        else if(fileNames[position].contains(".doc") || fileNames[position].contains(".docx")
        || fileNames[position].contains(".DOC") || fileNames[position].contains(".DOCK") ) {
            // contains(".doc") also matches ".docx", and contains(".DOC") also matches ".DOCX" and
            // ".DOCK", so those later tests never change the outcome; these files get the generic
            // image icon and are downloaded, not opened.
            holder.imageView.setImageResource(R.drawable.icon_image_default);
            holder.tvFileName.setText(fileNames[position]);
            holder.cvFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sourceType == 2) {
                        onlineExamListener.downloadFile(fileNames[position], fileUrls[position], fileDates[position]);
                    } else {
                        homeworkListener.downloadFile(fileNames[position], fileUrls[position], fileDates[position]);
                    }
                }
            });
        }
        else if(fileNames[position].contains(".png") || fileNames[position].contains(".PNG") || fileNames[position].contains(".jpeg")
        || fileNames[position].contains(".JPEG") || fileNames[position].contains(".jpg") || fileNames[position].contains(".JPG") || fileNames[position].contains(".gif")) {
            // Glide loads the thumbnail from the file URL into the row's icon and shows the
            // default image icon while the load runs and if it fails.
            Glide.with(context).load(fileUrls[position]).placeholder(R.drawable.icon_image_default).error(R.drawable.icon_image_default).into(holder.imageView);
            holder.tvFileName.setText(fileNames[position]);
            holder.cvFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sourceType == 2) {
                        onlineExamListener.openImage(fileNames[position], fileUrls[position], fileDates[position]);
                    } else {
                        homeworkListener.openImage(fileNames[position], fileUrls[position], fileDates[position]);
                    }

                }
            });
        }
        else {
            // Any name that matches none of the listed extensions is handled like a document:
            // generic icon and download on tap.
            holder.imageView.setImageResource(R.drawable.icon_image_default);
            holder.tvFileName.setText(fileNames[position]);
            holder.cvFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sourceType == 2) {
                        onlineExamListener.downloadFile(fileNames[position], fileUrls[position], fileDates[position]);
                    } else {
                        homeworkListener.downloadFile(fileNames[position], fileUrls[position], fileDates[position]);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The names array alone sets the row count, so passing null for it fails here.
        return fileNames.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FileViewHolder.
        bindViewHolder((FileViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cvFile)
        CardView cvFile;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tvFileName)
        TextView tvFileName;

        public FileViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the inflated row, so the layout must contain cvFile,
            // imageView and tvFileName.
            ButterKnife.bind(this, itemView);
        }
    }
}
