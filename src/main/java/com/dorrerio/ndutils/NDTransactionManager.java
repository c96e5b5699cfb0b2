/*
 * Gives each thread its own transaction context, created empty on that thread's first getContext
 * call.
 */
package com.dorrerio.ndutils;

public class NDTransactionManager
  {
    // One transaction context per thread.
    private static final ThreadLocal<NDTransactionContext> context = ThreadLocal.withInitial(NDTransactionContext::new);

    public static NDTransactionContext getContext()
      {
        return context.get();
      }
  }
