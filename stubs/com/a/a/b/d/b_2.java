package com.a.a.b.d;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for an image loader library that no registry serves under these shortened names: gives
 * the stream of an image address.
 */
public interface b_2 {
	InputStream a(String imageUri, Object extra) throws IOException;
}
