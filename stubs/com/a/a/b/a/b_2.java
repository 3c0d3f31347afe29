package com.a.a.b.a;

/**
 * Stand-in for an image loader library that no registry serves under these shortened names: why a
 * load failed.
 */
public class b_2 {

	public enum a_2 {
		IO_ERROR, DECODING_ERROR, OUT_OF_MEMORY, UNKNOWN
	}

	private final a_2 type;
	private final Throwable cause;

	public b_2(a_2 type, Throwable cause) {
		this.type = type;
		this.cause = cause;
	}

	/** The kind of failure. */
	public a_2 a() {
		return type;
	}

	/** The error behind it, or null. */
	public Throwable b() {
		return cause;
	}
}
