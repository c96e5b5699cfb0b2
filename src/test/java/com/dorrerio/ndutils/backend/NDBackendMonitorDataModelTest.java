/*
 * Checks that a new backend model takes its host and port from the current thread's context, that
 * models get consecutive indexes, and that models share one meta record id per backend name. It
 * also checks that every data object is kept when several threads add them at once.
 */
package com.dorrerio.ndutils.backend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dorrerio.ndutils.NDTransactionContext;
import com.dorrerio.ndutils.NDTransactionManager;
import org.junit.jupiter.api.Test;

class NDBackendMonitorDataModelTest
  {
    @Test
    void discoveredBackendTakesContextAndKeepsEveryDataObject() throws Exception
      {
        NDTransactionContext context = NDTransactionManager.getContext();
        context.setHost("localhost");
        context.setPort(5432);
        NDBackendMonitorDataModel first = new NDBackendMonitorDataModel("orders-db");
        assertEquals("localhost", first.getHost());
        assertEquals(5432, first.getPort());
        // Building the model puts the context back to its defaults, null and -1, so the next
        // backend call starts blank.
        assertNull(context.getHost());
        assertEquals(-1, context.getPort());

        NDBackendMonitorDataModel second = new NDBackendMonitorDataModel("orders-db");
        NDBackendMonitorDataModel third = new NDBackendMonitorDataModel("billing-db");
        assertEquals(first.getIndex() + 1, second.getIndex());
        // Both orders-db models share one meta record id, while billing-db gets a different one.
        assertEquals(first.getBackendMetaRecordId(), second.getBackendMetaRecordId());
        assertNotEquals(first.getBackendMetaRecordId(), third.getBackendMetaRecordId());

        // Each data object carries the id of the thread that created it.
        assertEquals(Thread.currentThread().getId(), first.createBackendMonitorDataObject("orders-db").getThreadId());
        Thread[] threads = new Thread[4];
        for (int i = 0; i < threads.length; i++)
          {
            threads[i] = new Thread(() ->
              {
                for (int call = 0; call < 50000; call++)
                  second.createBackendMonitorDataObject("orders-db");
              });
            threads[i].start();
          }
        for (Thread thread : threads)
          thread.join();
        // 4 threads of 50000 calls each give 200000 objects; an append lost between threads would
        // show as a smaller size.
        assertEquals(200000, second.getBackendMonitorDataArrList().size());
      }
  }
