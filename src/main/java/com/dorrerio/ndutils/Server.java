package com.dorrerio.ndutils;

/**
 * Every BCIError and BCITrace line carries this value, 0 by default.
 */
public class Server
  {
    // The run id that every log call passes first; nothing in this code assigns it.
    public static int TestRunIDValue = 0;
  }
