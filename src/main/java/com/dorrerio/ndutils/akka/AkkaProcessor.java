/*
 * Turns an actor invocation into a generic entry-method start by building a name from the actor
 * name and the message's class name and passing it to NDSys.initOnGenericEntryMethod.
 */
package com.dorrerio.ndutils.akka;

import com.dorrerio.ndutils.NDListener;
import com.dorrerio.ndutils.NDSys;
import com.dorrerio.ndutils.Server;

public class AkkaProcessor
  {

    public static void actorInvocation(String actorName, Object actor, Object message)
      {
        try
          {
            String clName = "NA";
            if (message != null)
              clName = message.getClass().getName();

            if (actorName == null || actorName.isEmpty())
              actorName = "NA";

            // For example, a null actor name with a String message gives "NA/java.lang.String".
            String msg = actorName + "/" + clName;

            NDSys.initOnGenericEntryMethod(msg);
          }
        catch (Exception ex)
          {
            // Exceptions are logged and not rethrown, so the caller never sees them.
            NDListener.logBCIError(Server.TestRunIDValue, "AkkaProcessor", "actorInvocation ", "Exception in actorInvocation", ex);
          }
      }
  }
