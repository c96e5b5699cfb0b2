/*
 * Checks the entry name that an actor call sets on the current thread's context: the actor name
 * and the message's class, joined by a slash.
 */
package com.dorrerio.ndutils.akka;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorrerio.ndutils.NDTransactionManager;
import org.junit.jupiter.api.Test;

class AkkaProcessorTest
  {
    @Test
    void actorInvocationNamesTheEntry()
      {
        AkkaProcessor.actorInvocation("worker", new Object(), "hello");
        assertEquals("worker/java.lang.String", NDTransactionManager.getContext().getEntryName());
        // An empty actor name and a null message each turn into NA.
        AkkaProcessor.actorInvocation("", new Object(), null);
        assertEquals("NA/NA", NDTransactionManager.getContext().getEntryName());
      }
  }
