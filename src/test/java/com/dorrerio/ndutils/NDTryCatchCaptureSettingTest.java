/*
 * Tests the try-catch capture filters with a live agent. Filter text becomes white and black
 * lists, and the classes they select end up in HandledExcepClassEntryMap. Text that cannot be used
 * is logged and leaves the earlier lists in place. A reset clears everything.
 */
package com.dorrerio.ndutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.bytebuddy.agent.ByteBuddyAgent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NDTryCatchCaptureSettingTest
  {
    /**
     * Caught and Other are nested classes, loaded by their class literals, that the filters select
     * one at a time.
     */
    static class Caught
      {
      }

    static class Other
      {
      }

    @BeforeAll
    static void startAgent()
      {
        // ByteBuddyAgent.install attaches an agent at runtime and returns its Instrumentation, so
        // NDSys.instrumentation is set before any test runs.
        NDListener.premain(null, ByteBuddyAgent.install());
      }

    @Test
    void filterListsSelectRevertAndReset()
      {
        String caught = Caught.class.getName();
        String other = Other.class.getName();
        // "$" is a regex anchor, so the patterns name the nested classes with "." in its place.
        NDTryCatchCaptureSetting.parseFilterList("{\"whiteList\":[\"" + caught.replace('$', '.') + "\"],\"blackList\":[\".*\"]}");
        // Every class matches the ".*" black list, so the white-listed class is the only one
        // selected.
        assertEquals(Set.of(caught), NDClassTypeConfig.HandledExcepClassEntryMap.keySet());
        assertTrue(NDTryCatchCaptureSetting.isTryCatchCapturingEnable());

        // A second list replaces the first: Caught leaves the map and Other takes its place.
        NDTryCatchCaptureSetting.parseFilterList("{\"whiteList\":[\"" + other.replace('$', '.') + "\"],\"blackList\":[\".*\"]}");
        assertEquals(Set.of(other), NDClassTypeConfig.HandledExcepClassEntryMap.keySet());

        // Reset both empties the map and turns capture off.
        NDTryCatchCaptureSetting.resetTryCatchCapt();
        assertTrue(NDClassTypeConfig.HandledExcepClassEntryMap.isEmpty());
        assertFalse(NDTryCatchCaptureSetting.isTryCatchCapturingEnable());
      }

    @Test
    void badFilterTextKeepsEarlierListsAndIsLogged()
      {
        String caught = Caught.class.getName();
        NDTryCatchCaptureSetting.parseFilterList("{\"whiteList\":[\"" + caught.replace('$', '.') + "\"],\"blackList\":[\".*\"]}");
        // System.err is swapped for each input so the logged error can be read, and it is put back
        // in finally even if parsing throws.
        PrintStream err = System.err;
        // The inputs are an empty string and a white-list pattern that does not compile as a
        // regex; neither may change the lists set just above.
        for (String bad : new String[] { "", "{\"whiteList\":[\"(\"]}" })
          {
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            System.setErr(new PrintStream(log, true));
            try
              {
                NDTryCatchCaptureSetting.parseFilterList(bad);
              }
            finally
              {
                System.setErr(err);
              }
            assertTrue(log.toString().contains("parseFilterList"), bad);
            assertEquals(Set.of(caught), NDClassTypeConfig.HandledExcepClassEntryMap.keySet(), bad);
            // The white list still holds the single pattern from the good text.
            assertEquals(1, NDTryCatchCaptureSetting.userDefinedWhiteListPattern.size(), bad);
          }
        // The settings are static and shared across tests, so each test resets them when it
        // finishes.
        NDTryCatchCaptureSetting.resetTryCatchCapt();
      }

    @Test
    void whiteListWinsOverBlackListsAndUnlistedIsCaptured()
      {
        // The lists are filled by hand, bypassing parseFilterList, so only the matching rules are
        // tested.
        NDTryCatchCaptureSetting.setTryCatchCaptEnable(true);
        NDTryCatchCaptureSetting.userDefinedWhiteListPattern = new ArrayList<>();
        NDTryCatchCaptureSetting.userDefinedBlackListPattern = new ArrayList<>();
        NDTryCatchCaptureSetting.compileAndAddToFilterList(List.of("com.acme.Keep"), NDTryCatchCaptureSetting.userDefinedWhiteListPattern);
        NDTryCatchCaptureSetting.compileAndAddToFilterList(List.of("com.acme.*"), NDTryCatchCaptureSetting.userDefinedBlackListPattern);
        // Keep is on the white list, so it wins over the com.acme.* black list. Drop matches only
        // that black list. java.lang.String is named by neither user list yet is refused, so the
        // predefined list covers it. Plain is on no list and is captured.
        assertTrue(NDSysEx.isTryCatchCaptureCls("com.acme.Keep"));
        assertFalse(NDSysEx.isTryCatchCaptureCls("com.acme.Drop"));
        assertFalse(NDSysEx.isTryCatchCaptureCls("java.lang.String"));
        assertTrue(NDSysEx.isTryCatchCaptureCls("org.example.Plain"));
        NDTryCatchCaptureSetting.resetTryCatchCapt();
      }
  }
