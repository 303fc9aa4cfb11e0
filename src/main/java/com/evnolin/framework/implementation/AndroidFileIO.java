/*
 * Implements FileIO by keeping only the given context; it adds no behaviour.
 */
package com.evnolin.framework.implementation;

import android.content.Context;

import com.evnolin.framework.FileIO;

/** FileIO has no members yet; this only keeps the context. */
public class AndroidFileIO implements FileIO {
	final Context context;

	public AndroidFileIO(Context context) {
		this.context = context;
	}
}
