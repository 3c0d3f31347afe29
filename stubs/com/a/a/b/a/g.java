package com.a.a.b.a;

/**
 * Stand-in for an image loader library that no registry serves under these shortened names: the
 * order in which queued loads run.
 */
public enum g {
	FIFO, LIFO
}
