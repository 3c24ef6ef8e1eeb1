package progress;

public interface ProgressListener {
    /**
     * Called after each written chunk with the bytes written so far and the total length.
     */
    void onProgress(long bytesWritten, long contentLength);
}
