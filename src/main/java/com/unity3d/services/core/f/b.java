/*
 * Passes activity lifecycle events on by calling a on the object c_2.d() returns, with
 * g_2.LIFECYCLE, the a_2 constant that matches the callback, and the activity's class name. The
 * events list given at construction decides which callbacks send anything. All seven callbacks
 * follow the same check-then-send pattern.
 */
package com.unity3d.services.core.f;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.unity3d.services.core.webview.c_2;
import com.unity3d.services.core.webview.g_2;

import java.util.ArrayList;

/**
 * Each callback forwards only when its own method name is listed in events and c_2.d() is
 * non-null.
 * Otherwise the event is dropped. Only the activity's class name is sent, never the Activity or
 * Bundle.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class b implements Application.ActivityLifecycleCallbacks {
   /**
    * Names are matched with contains, so each must equal a callback method name exactly, case
    * included; an empty list forwards nothing, and duplicates change nothing. The list must not be
    * null, since each callback calls contains on it, and because the same list object is read on
    * every call, later edits to it take effect.
    */
   private ArrayList<String> events;

   public b(ArrayList<String> events) {
      this.events = events;
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle bundle) {
      if(events.contains("onActivityCreated")) {
         // c_2.d() is looked up again on each event rather than kept, so a null result drops only
         // this event, and later events go through once it returns an object.
         c_2 webViewManager = c_2.d();
         if(webViewManager != null) {
            // For MainActivity this sends com.ralretra.weatherradar.theweather.MainActivity, the
            // fully qualified name that getClass().getName() returns.
            webViewManager.a(g_2.LIFECYCLE, a_2.CREATED, activity.getClass().getName());
         }
      }
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
      if(events.contains("onActivityDestroyed")) {
         c_2 webViewManager = c_2.d();
         if(webViewManager != null) {
            webViewManager.a(g_2.LIFECYCLE, a_2.DESTROYED, activity.getClass().getName());
         }
      }
   }

   @Override
   public void onActivityPaused(Activity activity) {
      if(events.contains("onActivityPaused")) {
         c_2 webViewManager = c_2.d();
         if(webViewManager != null) {
            webViewManager.a(g_2.LIFECYCLE, a_2.PAUSED, activity.getClass().getName());
         }
      }
   }

   @Override
   public void onActivityResumed(Activity activity) {
      if(events.contains("onActivityResumed")) {
         c_2 webViewManager = c_2.d();
         if(webViewManager != null) {
            webViewManager.a(g_2.LIFECYCLE, a_2.RESUMED, activity.getClass().getName());
         }
      }
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      if(events.contains("onActivitySaveInstanceState")) {
         c_2 webViewManager = c_2.d();
         if(webViewManager != null) {
            webViewManager.a(g_2.LIFECYCLE, a_2.SAVE_INSTANCE_STATE, activity.getClass().getName());
         }
      }
   }

   @Override
   public void onActivityStarted(Activity activity) {
      if(events.contains("onActivityStarted")) {
         c_2 webViewManager = c_2.d();
         if(webViewManager != null) {
            webViewManager.a(g_2.LIFECYCLE, a_2.STARTED, activity.getClass().getName());
         }
      }
   }

   @Override
   public void onActivityStopped(Activity activity) {
      // As in the other callbacks, the key is the literal method name, so a list built from any
      // other spelling never matches.
      if(events.contains("onActivityStopped")) {
         c_2 webViewManager = c_2.d();
         if(webViewManager != null) {
            webViewManager.a(g_2.LIFECYCLE, a_2.STOPPED, activity.getClass().getName());
         }
      }
   }
}
