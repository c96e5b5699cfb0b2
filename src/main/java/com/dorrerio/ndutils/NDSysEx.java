package com.dorrerio.ndutils;

import java.util.List;
import java.util.regex.Pattern;

public class NDSysEx
  {
    // The user's white list wins over the user's and the predefined black lists; an unlisted class
    // is captured.
    public static boolean isTryCatchCaptureCls(String className)
      {
        // Checked first, so com.acme.Keep is captured even though the black list com.acme.* also
        // matches it.
        if (matchesAny(NDTryCatchCaptureSetting.userDefinedWhiteListPattern, className))
          return true;
        return !matchesAny(NDTryCatchCaptureSetting.userDefinedBlackListPattern, className)
            && !matchesAny(NDTryCatchCaptureSetting.predefinedBlackListPattern, className);
      }

    // A null list matches nothing.
    private static boolean matchesAny(List<Pattern> patterns, String className)
      {
        if (null == patterns)
          return false;
        for (Pattern pattern : patterns)
          {
            // matches() needs the whole name, so "com.acme" alone would not match com.acme.Drop.
            if (pattern.matcher(className).matches())
              return true;
          }
        return false;
      }
  }
