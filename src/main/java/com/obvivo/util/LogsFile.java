/*
 * Keeps a UTF-8 text log named logs.txt in the app's internal files directory. writeLogs appends
 * to it, readLogs returns its whole content, and deleteLogs removes it; each call builds the File
 * afresh, so no state is held between calls beyond the context.
 */
package com.obvivo.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogsFile {
	private final Context context;
	private final String fileName = "logs.txt";
	private final String TAG = this.getClass().getSimpleName();

	public LogsFile(Context context) {
		this.context = context;
	}

	/**
	 * Appends the raw bytes with no separator added, so callers supply their own newlines. If the
	 * file is missing and cannot be created, the failure is only logged; errors while opening or
	 * writing propagate as IOException.
	 */
	public void writeLogs(String str) throws IOException {
		File file = new File(context.getFilesDir(), fileName);
		if (!file.exists() && !file.createNewFile()) {
			LogSwitch.e(TAG,"create log file fail!");
			return;
		}

		FileOutputStream fos = new FileOutputStream(file, true);
		fos.write(str.getBytes("UTF-8"));
		fos.close();
	}

	/**
	 * Returns null when the file is missing or empty. Each line read gets "\n" appended, so a file
	 * without a trailing newline comes back with one. A read error is logged and whatever text was
	 * read before it is returned.
	 */
	public String readLogs() {
		String str = null;
		File file = new File(context.getFilesDir(), fileName);
		if (file.exists()) {
			StringBuilder resultTextBuilder = new StringBuilder();
			FileInputStream fis = null;
			InputStreamReader isr = null;
			BufferedReader bre = null;
			try {
				fis = new FileInputStream(file);
				isr = new InputStreamReader(fis, "UTF-8");
				bre = new BufferedReader(isr);
				String noteBodyLine;
				while (null != (noteBodyLine = bre.readLine())) {
					resultTextBuilder.append(noteBodyLine).append("\n");
				}
				bre.close();
				isr.close();
				fis.close();
			} catch (Exception e) {
				LogSwitch.e(TAG,"getLogs",e);
			}

			str = resultTextBuilder.toString();
			if (str.length() == 0) {
				str = null;
			}

		}

		return str;
	}

	/**
	 * A missing file is not treated as an error; only a failed delete of an existing file is
	 * logged.
	 */
	public void deleteLogs() {
		File file = new File(context.getFilesDir(), fileName);
		if (file.exists() && !file.delete()) {
			LogSwitch.e(TAG,"delete log file fail!");
		}

	}
}
