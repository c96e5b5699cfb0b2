package com.dorrerio.ndutils;

import java.lang.instrument.Instrumentation;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The agent's shared state: the JVM's Instrumentation, the log levels and the backend meta records.
 */
public class NDSys
  {
    /**
     * Set only by premain; null before it runs.
     */
    public static Instrumentation instrumentation;

    // Log levels, read once from the system properties.
    private static final int enableBCIErrorlog = Integer.getInteger("enableBCIErrorlog", 1);
    private static final int bciTrace = Integer.getInteger("bciTrace", 0);

    // Meta record id of each backend name seen so far.
    private static final ConcurrentHashMap<String, Integer> backendMetaRecordIds = new ConcurrentHashMap<>();
    /**
     * Ids start at 1, since the first new name takes incrementAndGet of 0.
     */
    private static final AtomicInteger lastBackendMetaRecordId = new AtomicInteger(0);

    public static int getEnableBCIErrorlog()
      {
        return enableBCIErrorlog;
      }

    public static int getBCITrace()
      {
        return bciTrace;
      }

    // Starts the current thread's transaction at a generic entry point.
    public static void initOnGenericEntryMethod(String entryName)
      {
        // Only the calling thread's context changes; other threads keep their own entry names.
        NDTransactionManager.getContext().setEntryName(entryName);
      }

    // A new name gets the next id and its meta record is written once; a known name gets its id back.
    public static int getIDAndDumpBackendMetaRecord(String backendName)
      {
        // ConcurrentHashMap runs the function at most once per name, even when threads race, so
        // each record is printed once and no id is skipped. A null name throws.
        return backendMetaRecordIds.computeIfAbsent(backendName, name ->
          {
            int id = lastBackendMetaRecordId.incrementAndGet();
            System.out.println("BackendMetaRecord|" + id + "|" + name);
            return id;
          });
      }
  }
