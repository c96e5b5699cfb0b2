package com.dorrerio.ndutils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A ConcurrentHashMap: putting a null name or entry type throws.
 */
public class NDClassTypeConfig
  {
    // Names of the classes whose catch blocks are captured, each with its entry type.
    public static Map<String, Object> HandledExcepClassEntryMap = new ConcurrentHashMap<>();
  }
