// Stand-in for AndroidX MultiDex: nothing to install, the JVM loads all classes from one class path.
package androidx.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
