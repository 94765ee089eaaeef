/*
 * Lets a play module tell its owner that playback stopped.
 */
package com.pellelix.client.service;

public interface PlayListener {
	void onStop();
}
