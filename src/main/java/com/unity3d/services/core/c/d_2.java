package com.unity3d.services.core.c;

/**
 * Steps through states on its own thread until none is left, a g_2 state is reached or
 * stopRequested is set.
 */
public class d_2 extends Thread {
   private f_2 state;
   private static volatile d_2 instance = null;
   private boolean stopRequested = false;

   private d_2(f_2 state) {
      this.state = state;
   }

   /**
    * The synchronized null check keeps at most one such thread. Calls made while it runs are
    * ignored.
    */
   public static synchronized void a(a_2 config) {
      if(instance == null) {
         instance = new d_2(new o(config));
         instance.setName("UnityAdsInitializeThread");
         instance.start();
      }
   }

   @Override
   public void run() {
      // Step through the states until none is left, a g_2 state is reached or a stop was requested
      while(state != null && !(state instanceof g_2) && !this.stopRequested) {
         state = state.a();
      }
      // Clearing the instance lets a later call start a new thread.
      instance = null;
   }
}
