import com.dorrerio.ndutils.NDClassTypeConfig;
import com.dorrerio.ndutils.NDTransactionContext;
import com.dorrerio.ndutils.NDTransactionManager;
import com.dorrerio.ndutils.NDTryCatchCaptureSetting;
import com.dorrerio.ndutils.akka.AkkaProcessor;
import com.dorrerio.ndutils.backend.NDBackendMonitorDataModel;

/**
 * Plays the rest of the agent: passes on filter settings, calls the hooks and prints what comes back.
 * Run: java -javaagent:target/ndutils-1.0.jar -cp target/ndutils-1.0.jar examples/Example.java
 */
public class Example
  {
    public static void main(String[] args)
      {
        // Try-catch capture: select this class, then a mistake, then nothing, then reset.
        NDTryCatchCaptureSetting.parseFilterList("{\"whiteList\":[\"Example\"],\"blackList\":[\".*\"]}");
        // Only Example is expected: a white-list match wins, and the ".*" black list shuts out
        // every other class.
        System.out.println("captured: " + NDClassTypeConfig.HandledExcepClassEntryMap.keySet() + ", enabled: " + NDTryCatchCaptureSetting.isTryCatchCapturingEnable());
        // NDTryCatchCaptureSettingTest expects bad filter text to be logged to stderr and to leave
        // the earlier selection in place.
        NDTryCatchCaptureSetting.parseFilterList("{\"whiteList\":[\"Example\"");
        System.out.println("after a malformed list: " + NDClassTypeConfig.HandledExcepClassEntryMap.keySet());
        NDTryCatchCaptureSetting.parseFilterList("{\"blackList\":[\".*\"]}");
        System.out.println("after a list selecting nothing: " + NDClassTypeConfig.HandledExcepClassEntryMap.keySet());
        NDTryCatchCaptureSetting.resetTryCatchCapt();
        System.out.println("after reset, enabled: " + NDTryCatchCaptureSetting.isTryCatchCapturingEnable());

        // Akka entry.
        NDTransactionContext context = NDTransactionManager.getContext();
        AkkaProcessor.actorInvocation("worker", new Object(), "hello");
        // Expected "worker/java.lang.String": the actor name, "/", then the message's class name.
        System.out.println("entry: " + context.getEntryName());
        AkkaProcessor.actorInvocation("", new Object(), null);
        // Expected "NA/NA" for the empty name and the null message.
        System.out.println("entry: " + context.getEntryName());

        // Backend discovery: host and port set on the context as a backend call would.
        context.setHost("localhost");
        context.setPort(5432);
        NDBackendMonitorDataModel orders = new NDBackendMonitorDataModel("orders-db");
        // Building orders cleared the context's host and port, so billing gets null and -1.
        NDBackendMonitorDataModel billing = new NDBackendMonitorDataModel("billing-db");
        orders.createBackendMonitorDataObject("orders-db");
        orders.createBackendMonitorDataObject("orders-db");
        // orders should show 2 data objects and billing 0.
        for (NDBackendMonitorDataModel model : new NDBackendMonitorDataModel[] { orders, billing })
          System.out.println(model + " host: " + model.getHost() + ", port: " + model.getPort() + ", meta record id: "
              + model.getBackendMetaRecordId() + ", data objects: " + model.getBackendMonitorDataArrList().size());
      }
  }
