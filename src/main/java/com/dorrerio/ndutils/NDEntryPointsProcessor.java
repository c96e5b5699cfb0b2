package com.dorrerio.ndutils;

import java.util.Map;

public class NDEntryPointsProcessor
  {
    // op 1 puts className with its entryType into map; any other op removes className.
    public static void addOrRemoveFromMaps(String entryType, int op, String className, Map<String, Object> map)
      {
        // A put replaces an earlier entry type; removing an absent name changes nothing.
        if (op == 1)
          map.put(className, entryType);
        else
          map.remove(className);
      }
  }
