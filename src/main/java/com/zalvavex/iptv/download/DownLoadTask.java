/*
 * Downloads one URL into a local file on its own thread: it splits the reported length into equal
 * blocks, one per FileDownloadThread, then polls those parts once a second and reports progress
 * through the Handler given to the constructor. The caller builds it, starts it, and reads
 * getFileSize and getDownFileSize when a progress message arrives.
 */
package com.zalvavex.iptv.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Sends handler codes: 4 when the size is unknown or zero or the link or file fails, 1 at start, 2
 * about once a second while running, and 3 when every part has completed.
 */
public class DownLoadTask extends Thread {
	private String TAG = "DownLoadTask";
	
	private Handler handler;

	private String downloadUrl;
	private int fileSize = -1;
	private int downloadedAllSize = 0;
	private int blockSize;
	private int threadNum;
	private String filePath;
	
	public DownLoadTask(String path, Handler handler,int threadNum,String filepath) {
		this.downloadUrl = path;
		this.threadNum = threadNum;
		this.filePath = filepath;
		this.handler = handler;
	}

	@Override
	public void run() {
		FileDownloadThread[] threads = new FileDownloadThread[threadNum];
		try {
			URL url = new URL(downloadUrl);
			 Log.i("TAG", "download file http path:" + downloadUrl);
			 URLConnection conn = url.openConnection();
			 // Identity encoding asks for the body unencoded, so the content length read next is
			 // the number of bytes the parts fetch.
			 conn.setRequestProperty("Accept-Encoding", "identity");
			 fileSize = conn.getContentLength();
			 if (fileSize <= 0) {
				 sendMsg(4);
				 Log.i("TAG", "filesize == " + fileSize);
				 return;
			 }
			 sendMsg(1);
			 
			 // Rounds up: 10 bytes over 3 parts gives 10 % 3 = 1, so blockSize = 3 + 1 = 4 and
			 // three blocks span 12 bytes, at least 10. A threadNum of 0 throws
			 // ArithmeticException here, which none of the catch clauses take.
			 blockSize = fileSize % threadNum == 0 ? fileSize / threadNum : fileSize / threadNum + 1;
			 Log.i("TAG", "fileSize:"+fileSize+"  blockSize:" + blockSize);
			 File file = new File(filePath);
             if (file.exists()){
                 file.delete();
                 file.createNewFile();
             }
			 for (int i = 0; i < threads.length; i++) {
				 // Part indices passed on start at 1, not 0.
				 threads[i] = new FileDownloadThread(url, file, blockSize,(i + 1));
				 threads[i].setName("Thread:" + i);
				 threads[i].start();
			}
			boolean isfinished = false;
			
			while (!isfinished) {
				isfinished = true;
				// Reset on each pass so the sum is the parts' current totals and not a running
				// total across passes.
				downloadedAllSize = 0;
				for (int i = 0; i < threads.length; i++) {
					downloadedAllSize += threads[i].getDownloadLength();
					if (!threads[i].isCompleted()) {
						isfinished = false;
					}
				}
				// Sent before the sleep, so once every part finishes one more 2 goes out and a
				// second passes before the 3.
				sendMsg(2);
				Thread.sleep(1000);
			}
			Log.i("TAG", " all of downloadSize = " +downloadedAllSize);
			sendMsg(3);
		
		} catch (MalformedURLException e) {
			e.printStackTrace();
			sendMsg(4);
		} catch (IOException e) {
			e.printStackTrace();
			sendMsg(4);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	
	public int getFileSize() {
		return fileSize;
	}

	public int getDownFileSize() {
		return downloadedAllSize;
	}
	
	private void sendMsg(int what){
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}
	
}
