/*
 * Reports, per file, upload progress, conversion progress and the result of saving.
 */
package com.drabefen.nativeapi.interfaces;

/**
 * Progress of uploading a file to the room and converting it (RemoteFileConvert).
 */
public interface RemoteFileConvertNotify {

    /**
     * remaining and waitlist come straight from the engine.
     */
    void onFileConvertState(long fileId, String retStr, int state, int waitlist, long remaining);

    void onFileSaveState(long guidFile, String retStr, long err);

    /**
     * upFileSize out of totalFileSize gives upload progress.
     */
    void onFileUploadState(long fileId, long totalFileSize, long upFileSize, int state);
}
