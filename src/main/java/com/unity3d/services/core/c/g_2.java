/*
 * Runs c with the configuration on each module that configuration.c finds non-null for the names
 * from b(), then returns null as the next state.
 */
package com.unity3d.services.core.c;

public class g_2 extends f_2 {
   private a_2 configuration;

   public g_2(a_2 configuration) {
      super();
      this.configuration = configuration;
   }

   @Override
   public f_2 a() {
      for (String moduleName : configuration.b()) {
         c_2 module = configuration.c(moduleName);
         if (module != null) {
            module.c(configuration);
         }
      }
      return null;
   }
}
