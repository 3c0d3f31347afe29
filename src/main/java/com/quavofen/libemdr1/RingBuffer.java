package com.quavofen.libemdr1;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This is a generic T type ring buffer class which can be used for
 * any cyclic table operations. Elements can be added but not removed.
 *
 * <T>        type of ring buffer elements
 */
public class RingBuffer<T> implements Iterable<T> {
	private T[] items;
	private int count;
	private int head;
	private int tail;

	/**
	 * Constructor
	 * @param capacity the capacity assigned
	 */
	@SuppressWarnings("unchecked")
	public RingBuffer( int capacity) {
		count = 0;
		head = 0;
		tail = 0;

		// Capacity must be positive. With 0, the modulo in add throws ArithmeticException; a
		// negative value throws NegativeArraySizeException here.
		items = (T[]) new Object[ capacity];
	}

	/**
	 * Add an element to ring buffer.
	 * The write position wraps around to the start of the buffer.
	 *
	 * @param item An element to be added.
	 */
	public void add( final T item) {
		// Null items are ignored.
		if ( item == null) {
			return;
		}

		if ( tail == items.length) {
			// Write position at the end: reset it to the beginning
			// and decrement count.
			tail = 0;
			count--;
		}

		items[ tail] = item;
		// Wraps the write position: with capacity 3, tail goes 0, 1, 2, 0, so the fourth item
		// overwrites the first.
		tail = (tail + 1) % items.length;

		// count stops growing at capacity.
		if ( count < items.length) {
			count++;
		}
	}

	@Override
	public Iterator<T> iterator() {
		return new RingIterator();
	}

	/**
	 * Iterator of ring buffer.
	 * Iteration is by a simple running index.
	 *
	 */
	private class RingIterator implements Iterator<T> {
		private int position = 0;

		@Override
		public boolean hasNext() {
			return position < count;
		}

		/**
		 * Removal is not supported.
		 */
		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public T next() {
			if ( hasNext()) {
				return items[ position++];
			} else {
				throw new NoSuchElementException();
			}
		}
	}
}
