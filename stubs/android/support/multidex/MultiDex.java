// Stand-in for android.support.multidex.MultiDex (served only outside the registries reached here).
// The manifest's minSdkVersion is 21, where the platform loads every dex file itself, so there is
// nothing left to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
	public static void install(Context context) {
	}
}
