/*
 * Streams an HTTP response body into a local file through a plain HttpURLConnection. A single
 * static method with no shared state reads in fixed-size chunks and writes each chunk straight to
 * disk.
 */
package com.zalledex.tis.vivaansolar.requesthandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
    /**
     * Buffer size of 1024 × 1024 = 1,048,576 bytes; each read copies at most this much.
     */
    private static final int MEGABYTE = 1024 * 1024;

    /**
     * Copies the body at fileUrl into the given file, which must be a file path, not
     * a folder. Failures are printed and swallowed, so the caller gets no signal.
     */
    public static void downloadFile(String fileUrl, File file){
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(fileUrl);
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.connect();

            // An HTTP error status makes getInputStream throw. Because this happens before the
            // output stream is opened, no file is created or truncated in that case.
            InputStream inputStream = urlConnection.getInputStream();

            // Creates the file or truncates an existing one. It throws FileNotFoundException if
            // the parent folder is missing or the path is a directory.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            urlConnection.getContentLength();

            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;

            // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
            // blocks rather than return 0.
            while((bufferLength = inputStream.read(buffer))>0 ){
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            inputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on every caught failure, so the connection is always released.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }
}
