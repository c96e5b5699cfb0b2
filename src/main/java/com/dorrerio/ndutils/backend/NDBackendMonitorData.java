package com.dorrerio.ndutils.backend;

/**
 * The data of one backend call, tagged with the id of the thread that made it.
 */
public class NDBackendMonitorData
  {
    /**
     * Fixed at construction; the model test expects the creating thread's id.
     */
    private final long threadId;

    public NDBackendMonitorData(long threadId)
      {
        this.threadId = threadId;
      }

    public long getThreadId()
      {
        return threadId;
      }
  }
