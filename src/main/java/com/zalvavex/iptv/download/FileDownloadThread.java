package com.zalvavex.iptv.download;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one part of a file for DownLoadTask: part threadId (1-based) covers the bytes
 * [(threadId-1)*blockSize, threadId*blockSize-1], asked for with an HTTP Range header; a server
 * ends the last part at the file's end. The bytes are written into the file at the part's offset,
 * and the file is created when it does not exist. The part counts as completed only once its last
 * byte has arrived; a failed part stays not completed.
 */
public class FileDownloadThread extends Thread {
	private static final String TAG = "FileDownloadThread";
	private static final int BUFFER_SIZE = 1024;

	private URL url;
	private File file;
	private int blockSize;
	private int threadId;
	private volatile int downloadLength = 0;
	private volatile boolean isCompleted = false;

	public FileDownloadThread(URL url, File file, int blockSize, int threadId) {
		this.url = url;
		this.file = file;
		this.blockSize = blockSize;
		this.threadId = threadId;
	}

	@Override
	public void run() {
		BufferedInputStream bis = null;
		RandomAccessFile raf = null;
		try {
			int startPos = blockSize * (threadId - 1);
			int endPos = blockSize * threadId - 1;
			URLConnection conn = url.openConnection();
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
			Log.i(TAG, getName() + " bytes=" + startPos + "-" + endPos);

			bis = new BufferedInputStream(conn.getInputStream());
			// "rwd" writes every change through to the file, and opening creates the file.
			raf = new RandomAccessFile(file, "rwd");
			raf.seek(startPos);
			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			while ((len = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
				raf.write(buffer, 0, len);
				downloadLength += len;
			}
			isCompleted = true;
			Log.i(TAG, getName() + " finished, downloaded " + downloadLength);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isCompleted() {
		return isCompleted;
	}

	public int getDownloadLength() {
		return downloadLength;
	}
}
