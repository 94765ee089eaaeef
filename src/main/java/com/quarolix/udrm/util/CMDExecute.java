/*
 * Starts an external command, in a chosen directory when one is given, and gathers everything it
 * writes to standard output and standard error into a single string.
 */
package com.quarolix.udrm.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a command in a working directory and returns what it printed; "" when it cannot be run.
 */
public class CMDExecute {

	public synchronized String run(String[] cmd, String workdirectory) throws IOException {
		try {
			ProcessBuilder builder = new ProcessBuilder(cmd);
			if (workdirectory != null) {
				builder.directory(new File(workdirectory));
			}
			// Error output is merged into standard output, so the single read loop below collects
			// both streams in the order they were written.
			builder.redirectErrorStream(true);
			Process process = builder.start();
			InputStream in = process.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The collected bytes are decoded with the platform's default charset.
			return out.toString();
		} catch (IOException e) {
			// A failure to start or to read gives an empty string, so callers cannot tell it apart
			// from a command that printed nothing.
			return "";
		}
	}
}
