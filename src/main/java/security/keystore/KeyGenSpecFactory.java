/*
 * Returns a fresh Android KeyGenParameterSpec builder for the given keystore alias and purpose
 * flags.
 */
package security.keystore;

import android.security.keystore.KeyGenParameterSpec;

public final class KeyGenSpecFactory {

	public static KeyGenParameterSpec.Builder createBuilder(String inKeystoreAlias, int inPurpose) {
		return new KeyGenParameterSpec.Builder(inKeystoreAlias, inPurpose);
	}
}
