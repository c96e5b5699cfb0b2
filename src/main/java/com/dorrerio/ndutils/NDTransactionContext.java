package com.dorrerio.ndutils;

/**
 * One thread's transaction: its entry name, and the host and port of the backend call being made.
 */
public class NDTransactionContext
  {
    /**
     * Not synchronized: each instance belongs to one thread through NDTransactionManager.
     */
    private String host = null;
    /**
     * -1 and a null host mean unset; a new backend model resets them to this.
     */
    private int port = -1;
    private String entryName = null;

    public String getHost()
      {
        return host;
      }
    public void setHost(String host)
      {
        this.host = host;
      }
    public int getPort()
      {
        return port;
      }
    public void setPort(int port)
      {
        this.port = port;
      }
    public String getEntryName()
      {
        return entryName;
      }
    public void setEntryName(String entryName)
      {
        this.entryName = entryName;
      }
  }
