package market;

/**
 * Stand-in for the sign-in service (not rebuilt). No account is signed in, so every command
 * reports that.
 */
public class SignInService {

	/** Runs SignIn, SignOut or Revoke and gives the outcome. */
	public static String run(String command) {
		return "no account";
	}

	/** The signed-in account's name; there is none. */
	public static String accountName() {
		return "";
	}
}
