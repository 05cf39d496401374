// Stand-in for AndroidX MultiDexApplication: the platform Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
