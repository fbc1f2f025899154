package com.unity3d.services.core.c;

public class g_2 extends f_2 {
   private a_2 a;

   public g_2(a_2 configuration) {
      super();
      this.a = configuration;
   }

   @Override
   public f_2 a() {
      for (String moduleName : a.b()) {
         c_2 module = a.c(moduleName);
         // Names without a module are skipped. Every module receives the same configuration.
         if (module != null) {
            module.c(a);
         }
      }
      return null;
   }
}
