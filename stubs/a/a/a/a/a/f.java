package a.a.a.a.a;

/**
 * Stand-in for an on-screen notice library that no registry serves under these shortened names:
 * the notice styles the code names (a_5 an error, d an information).
 */
public enum f {
	a_5, d
}
