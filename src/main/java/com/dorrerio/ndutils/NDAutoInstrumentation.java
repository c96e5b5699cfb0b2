package com.dorrerio.ndutils;

import java.util.Set;

public class NDAutoInstrumentation
  {
    // Retransforms each loaded class named in classNames; a class that fails is logged and the
    // others still go.
    public static void retransformClasses(Set<String> classNames)
      {
        // premain must have set NDSys.instrumentation first; a null there throws outside the try.
        // Classes not yet loaded are skipped without a log.
        for (Class<?> cls : NDSys.instrumentation.getAllLoadedClasses())
          {
            // Matches Class.getName, so nested classes are named with "$".
            if (!classNames.contains(cls.getName()))
              continue;
            try
              {
                NDSys.instrumentation.retransformClasses(cls);
              }
            catch (Throwable e)
              {
                if (NDSys.getEnableBCIErrorlog() > 0)
                  NDListener.logBCIError(Server.TestRunIDValue, "NDAutoInstrumentation", "retransformClasses", "Exception while retransforming. ClassName : " + cls.getName() + " Exception - " + e);
              }
          }
      }
  }
