/*
 * Represents one discovered backend and the per-thread data objects gathered for it. The
 * constructor draws a sequence index from the shared static counter, gets a meta record id from
 * NDSys for the backend name, and copies host and port from the current transaction context before
 * resetting them there. Later calls to createBackendMonitorDataObject each add one
 * NDBackendMonitorData, tagged with the caller's thread id, to the list built in the constructor.
 */
package com.dorrerio.ndutils.backend;

import com.dorrerio.ndutils.NDListener;
import com.dorrerio.ndutils.NDSys;
import com.dorrerio.ndutils.NDTransactionManager;
import com.dorrerio.ndutils.Server;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class NDBackendMonitorDataModel
  {
    @Override
    public String toString()
      {
        return "NDBackendMonitorDataModel [index=" + index + ", key=" + key + "]";
      }

    private int index = 0;
    /**
     * Shared by every instance; incrementAndGet makes indexes start at 1 and stay distinct even
     * when models are built on several threads at once.
     */
    public static AtomicInteger backendId = new AtomicInteger(0);
    private String key = "";
    private int backendMetaRecordId = 0;
    private String host = null;
    /**
     * -1 means no port is known, the same value the constructor writes back into the transaction
     * context.
     */
    private int port = -1;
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
    public void setPort( int port)
      {
        this.port = port;
      }
    public int getBackendMetaRecordId()
    {
      return backendMetaRecordId;
    }
    
    private ArrayList<NDBackendMonitorData> backendMonitorDataArrList = null;
    public NDBackendMonitorDataModel(String backendName) {
      if(NDBackendMonitor.getBackendMonTraceLevel() > 3)
      NDListener.logBCITrace(Server.TestRunIDValue, "", "", "NDBackendMonitorDataModel init called. backendName " + backendName + " id: "+Thread.currentThread().getId());
      index = backendId.incrementAndGet();
      key = backendName;
      backendMetaRecordId = NDSys.getIDAndDumpBackendMetaRecord(backendName);
      backendMonitorDataArrList = new ArrayList<NDBackendMonitorData>();
      
      // Host and port must be set in the transaction context before this constructor runs;
      // clearing them afterwards keeps one backend's address from being picked up by the next
      // model built from the same context.
      host = NDTransactionManager.getContext().getHost();
      port = NDTransactionManager.getContext().getPort();
      
      //reset host and port
      NDTransactionManager.getContext().setHost(null);
      NDTransactionManager.getContext().setPort(-1);
      
      NDListener.logBCITrace(Server.TestRunIDValue, "", "", "NDBackendMonitorDataModel: New backend discovered. backend records:- Name: "+ backendName + ", index: " + index +
          ", meta record id: " +backendMetaRecordId + ", thread id: "+Thread.currentThread().getId());
    }
    
    public synchronized NDBackendMonitorData createBackendMonitorDataObject(String backendName) {
      if(NDBackendMonitor.getBackendMonTraceLevel() > 3)
      NDListener.logBCITrace(Server.TestRunIDValue, "", "", "createBackendMonitorDataObject called. backendName " + backendName + " id: "+Thread.currentThread().getId());
      // Each object is tagged with the calling thread's id; the method is synchronized, as the
      // ArrayList has no locking of its own.
      NDBackendMonitorData backendMonitorData = new NDBackendMonitorData(Thread.currentThread().getId());
      backendMonitorDataArrList.add(backendMonitorData);
      return backendMonitorData;
    }
    
    public int getIndex()
      {
        return index;
      }

    /**
     * Replaces the counter-drawn index without touching backendId, so later models still take the
     * next counter value.
     */
    public void setIndex(int index)
      {
        this.index = index;
      }

    public String getKey()
      {
        return key;
      }

    public void setKey(String key)
      {
        this.key = key;
      }

    public ArrayList<NDBackendMonitorData> getBackendMonitorDataArrList()
      {
        return backendMonitorDataArrList;
      }

    public void setBackendMonitorDataArrList(ArrayList<NDBackendMonitorData> backendMonitorDataArrList)
      {
        this.backendMonitorDataArrList = backendMonitorDataArrList;
      }

    public static void main(String[] args)
      {
        
      }
  }
