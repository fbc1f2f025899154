package com.unity3d.services.core.c;

/**
 * Steps through states on its own thread until none is left, a g_2 state is reached or c is set.
 */
public class d_2 extends Thread {
   private f_2 b;
   private static volatile d_2 a = null;
   private boolean c = false;

   private d_2(f_2 _state) {
      this.b = _state;
   }

   /**
    * The synchronized null check keeps at most one such thread. Calls made while it runs are
    * ignored.
    */
   public static synchronized void a(a_2 config) {
      if(a == null) {
         a = new d_2(new o(config));
         a.setName("UnityAdsInitializeThread");
         a.start();
      }
   }

   @Override
   public void run() {
      // Step through the states until none is left, a g_2 state is reached or a stop was requested
      while(b != null && !(b instanceof g_2) && !this.c) {
         b = b.a();
      }
      // Clearing the instance lets a later call start a new thread.
      a = null;
   }
}
