package com.a.a.a.a.b;

/**
 * Stand-in for an image loader library that no registry serves under these shortened names: the
 * naming rule of cached images, handed to the configuration. This loader keeps its cache in
 * memory, keyed by the address itself.
 */
public class c {
}
