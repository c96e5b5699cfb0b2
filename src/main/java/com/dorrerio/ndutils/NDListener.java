/*
 * Stores the JVM's Instrumentation in NDSys at agent start, and writes pipe-separated error lines
 * to standard error and trace lines to standard output.
 */
package com.dorrerio.ndutils;

import java.lang.instrument.Instrumentation;

/**
 * The agent's start, which the JVM calls for -javaagent, and its error and trace logs.
 */
public class NDListener
  {
    /**
     * agentArgs is ignored; this must run before anything reads NDSys.instrumentation.
     */
    public static void premain(String agentArgs, Instrumentation inst)
      {
        NDSys.instrumentation = inst;
      }

    /**
     * A null e leaves off the last field, so run 0 gives BCIError|0|C|m|msg.
     */
    public static void logBCIError(int testRunId, String className, String methodName, String message, Throwable e)
      {
        System.err.println("BCIError|" + testRunId + "|" + className + "|" + methodName + "|" + message + (e == null ? "" : "|" + e));
      }

    public static void logBCIError(int testRunId, String className, String methodName, String message)
      {
        logBCIError(testRunId, className, methodName, message, null);
      }

    public static void logBCITrace(int testRunId, String className, String methodName, String message)
      {
        System.out.println("BCITrace|" + testRunId + "|" + className + "|" + methodName + "|" + message);
      }
  }
