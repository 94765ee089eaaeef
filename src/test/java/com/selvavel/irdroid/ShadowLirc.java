/*
 * Replaces three static Lirc natives for tests that load this shadow. parse reads the whole file
 * and keeps the second word of the last line that starts with name. getDeviceList answers that one
 * name, and getIrBuffer answers the ASCII bytes of key plus the command. keys and device are
 * static, so they outlast a single test unless cleared.
 */
package com.selvavel.irdroid;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow of the IR library's natives. The native irdroid library is a device part: on the host its
 * plain stand-in is Robolectric's instrumented no-op natives (robolectric.properties). This shadow reads
 * the remote's name from the definition the app parses, and answers each key asked of that remote with
 * a buffer that names the key.
 */
@Implements(Lirc.class)
public class ShadowLirc {
	/** The keys asked for, in order, as "device/key". */
	public static final List<String> keys = new ArrayList<String>();
	private static String device;

	@Implementation
	protected static int parse(String file) throws Exception {
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			if (line.trim().startsWith("name")) {
				// A line holding only the word name has no second word, so this index throws
				// ArrayIndexOutOfBoundsException.
				device = line.trim().split("\\s+")[1];
			}
		}
		return 0;
	}

	@Implementation
	protected static String[] getDeviceList() {
		return device == null ? null : new String[] { device };
	}

	@Implementation
	protected static byte[] getIrBuffer(String dev, String command) {
		keys.add(dev + "/" + command);
		return ("key" + command).getBytes(StandardCharsets.US_ASCII);
	}
}
