/*
 * File entry in the same ListObject family as HomeworkAdd, tagged TYPE_FILE through getType. It
 * holds a display name, a unique name, a file string, a URL string and an Android Uri, each set
 * and read independently with no checks that they agree.
 */
package com.obnonia.shikshya.model.homework;

import android.net.Uri;

public class HomeworkFiles extends ListObject {
    /**
     * Capitalised field; its setter assigns it without this. because the parameter name differs in
     * case.
     */
    private String UniqueFileName;
    private String fileName;
    private String file;
    private String fileURL;
    private Uri fileURI;


    public String getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public Uri getFileURI() {
        return fileURI;
    }

    public String getFileURL() {
        return fileURL;
    }

    @Override
    public int getType() {
        return TYPE_FILE;
    }

    public String getUniqueFileName() {
        return UniqueFileName;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileURI(Uri fileURI) {
        this.fileURI = fileURI;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }

    public void setUniqueFileName(String uniqueFileName) {
        UniqueFileName = uniqueFileName;
    }
}
