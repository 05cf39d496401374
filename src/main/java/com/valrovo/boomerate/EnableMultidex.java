/*
 * Application class that installs MultiDex in attachBaseContext, before onCreate runs. After
 * onCreate it exposes the application context through the static appContext.
 */
package com.valrovo.boomerate;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class EnableMultidex extends MultiDexApplication {

   private static EnableMultidex instance;
   public static Context appContext;

   public EnableMultidex() {
       instance = this;
   }

   @Override
   protected void attachBaseContext(Context base) {
      super.attachBaseContext(base);
      MultiDex.install(this);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      appContext = getApplicationContext();
   }

}
