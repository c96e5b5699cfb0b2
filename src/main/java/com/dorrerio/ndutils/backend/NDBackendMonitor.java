package com.dorrerio.ndutils.backend;

public class NDBackendMonitor
  {
    // Trace level of backend discovery, read once from the system property.
    private static final int backendMonTraceLevel = Integer.getInteger("backendMonTraceLevel", 0);

    /**
     * Fixed when the class loads; setting the property later has no effect.
     */
    public static int getBackendMonTraceLevel()
      {
        return backendMonTraceLevel;
      }
  }
