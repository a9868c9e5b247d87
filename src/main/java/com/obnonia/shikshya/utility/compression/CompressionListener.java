package com.obnonia.shikshya.utility.compression;

import java.io.File;
import java.util.List;

/**
 * Progress of an {@link ImageCompressor} run, always called on the main thread: onStart first,
 * then either onSuccess with one file per input (in input order) or onError.
 */
public interface CompressionListener {
    void onStart();

    void onSuccess(List<File> files);

    void onError(Throwable error);
}
