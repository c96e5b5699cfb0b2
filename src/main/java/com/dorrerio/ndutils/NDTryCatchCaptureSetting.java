package com.dorrerio.ndutils;

import com.dorrerio.commons.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Holds the static state for capturing exceptions in try-catch blocks: the enable flag, the
 * predefined and user filter patterns, and the classes instrumented last time.
 */
public class NDTryCatchCaptureSetting 
  {
  
  
  
//  functional Attribute

    private static boolean isTryCatchCapturingEnable = false;
    // This class-variable stores Try-Catch Capturing filter List modified By user.
    private static TryCatchFilterLists trycatchFiletrLists = null;
    //List to store ALl the default filter by netDiagnostic
    public  static List<String> predefinedblackList = Arrays.asList("java.*","javax.*","com.sun.*",
            "weblogic.*","com.dorrerio.commons.*", "com.dorrerio.nd.*","com.apache.*");     
    //This list will contains default filter specified by netDiagnostics
    public static List<Pattern> predefinedBlackListPattern = null;
    //Below these are two filterList for Users. ie. User can alter these list Enable,Disable Capturing of Try-Catch Exception. 
    public static List<Pattern> userDefinedBlackListPattern = null;
    public static List<Pattern> userDefinedWhiteListPattern = null;
    
    //This Variable is used for the Try-Catch classes which are retransformed previously. 
    //This is done for reverting the changes made by Previous listUsed. 
    public static ArrayList<String> prevInstrList;
    
    
    public static boolean isTryCatchCapturingEnable()
      {
        return isTryCatchCapturingEnable;
      }
    
    // This method Sets Enable/Disable to Try-Catch Capturing.
    public static void setTryCatchCaptEnable(boolean val)
      {
        try {
              isTryCatchCapturingEnable = val;
              //initialize and add DefaultValue if this is not done.
              if(isTryCatchCapturingEnable && null == predefinedBlackListPattern)
                {
                  // Built only once, on the first enable; later enables reuse the same compiled
                  // list.
                  predefinedBlackListPattern = new ArrayList<>();          
                  compileAndAddToFilterList(predefinedblackList, predefinedBlackListPattern);
                }
            } catch(Exception e)
                {   
                    if(NDSys.getEnableBCIErrorlog() > 0)
                      NDListener.logBCIError(Server.TestRunIDValue, "NDTryCatchCaptureSetting", "setTryCatchCaptEnable", "Unable to set Try-Catch  keywords value. Passed value : "+val,e); 
                }
      }
    
    //This method is used to update the existing list upon which our retransformation was done.
    public static ArrayList<String> getPrevInstrList()
      {
          try{
                    ArrayList<String> instrList = new ArrayList<>();
                    // Only the keys are copied, giving a snapshot that stays valid after the map
                    // is cleared.
                    Set<Map.Entry<String, Object>> HandledEntrySet = NDClassTypeConfig.HandledExcepClassEntryMap.entrySet();
                    for(Map.Entry<String, Object> entry : HandledEntrySet) {
                        instrList.add(entry.getKey());
                    }
                    return instrList;
              }catch (Exception e) {
                    if(NDSys.getEnableBCIErrorlog() > 0)
                            NDListener.logBCIError(Server.TestRunIDValue, "NDTryCatchCaptureSetting", "getPrevInstrList", "Exception occured while getting previous list... ",e);
                    return null;
                }
      }
    
    //This method compiles the list of string and add to the passed List.
    public static  void compileAndAddToFilterList(List<String> baseList, List<Pattern> compiledList)
      {
          // An invalid regex throws PatternSyntaxException partway through, and the patterns
          // already added stay in compiledList.
          for(int i=0 ; i <baseList.size(); i++)
            {
              Pattern pattern = Pattern.compile (baseList.get(i), Pattern.CASE_INSENSITIVE);
                     compiledList.add(pattern);
            }
      }
    
    
     // This method takes string as an input and parse into class Object. There we get the List Set by the  
    //User. once we get the User defined list. We Compile and Add to List.
    public static void parseFilterList(String fList)
      {
        try
          {
                    Gson gson = new Gson();
                    // Gson fills this inner class from the JSON text; keys other than "blackList"
                    // and "whiteList" are ignored, and a missing list stays null, which is checked
                    // further down before compiling.
                    trycatchFiletrLists = gson.fromJson(fList, TryCatchFilterLists.class);   
                    // Both lists are compiled once here, so empty filter text or a bad pattern fails
                    // before capture is enabled and before the earlier lists and classes are touched.
                    for(List<String> lst : Arrays.asList(trycatchFiletrLists.getWhiteList(), trycatchFiletrLists.getBlackList()))
                        if(null != lst) compileAndAddToFilterList(lst, new ArrayList<>());
                    // Enabling here also builds the predefined black-list patterns the first time,
                    // so they exist before any class is checked for retransformation.
                    setTryCatchCaptEnable(true);
                    List<String> whtLst;
                    List<String> blkLst;
                    // The class names already instrumented are saved before the map is cleared, so
                    // the retransform pass below can also revert classes the new lists no longer
                    // select.
                    if(null!= NDClassTypeConfig.HandledExcepClassEntryMap && !NDClassTypeConfig.HandledExcepClassEntryMap.isEmpty()) {
                        prevInstrList = getPrevInstrList();
                        if(null != prevInstrList && !prevInstrList.isEmpty())
                          {
                            NDClassTypeConfig.HandledExcepClassEntryMap.clear();
                            userDefinedWhiteListPattern.clear();
                            userDefinedBlackListPattern.clear();
                          }
                      }                
                    whtLst = trycatchFiletrLists.getWhiteList();
                    // A fresh list is assigned instead of reusing the cleared one, so the patterns
                    // of the previous call never carry over.
                    userDefinedWhiteListPattern = new ArrayList<>();
                    if(null != whtLst) compileAndAddToFilterList(whtLst, userDefinedWhiteListPattern);
                    
                    blkLst = trycatchFiletrLists.getBlackList();
                    userDefinedBlackListPattern = new ArrayList<>();
                    if(null != blkLst) compileAndAddToFilterList(blkLst, userDefinedBlackListPattern);

                    // Called even when prevInstrList is null or empty; classes are then picked
                    // only by the current capture filter.
                    retransformTryCatchCaptClasses(prevInstrList);           
                    // Cleared only after the retransform pass, which still needs the old names.
                    if(null != prevInstrList && !prevInstrList.isEmpty())
                      {
                        prevInstrList.clear(); 
                      }

          } catch (Exception e) {
                if(NDSys.getEnableBCIErrorlog() > 0)
                    NDListener.logBCIError(Server.TestRunIDValue, "NDTryCatchCaptureSetting", "parseFilterList", "Exception occured while parsing filter list....",e);
                }
      }
    
    //This method will reset all the values related to TryCatch capturing. 
    public static void resetTryCatchCapt()
      {
        try {
        // Disabling first means any later retransform pass selects no new classes.
        isTryCatchCapturingEnable = false;                                                    //Reseting Enable value
        if(null!= NDClassTypeConfig.HandledExcepClassEntryMap && !NDClassTypeConfig.HandledExcepClassEntryMap.isEmpty()) 
            {                    
                        prevInstrList = getPrevInstrList();                       
                        NDClassTypeConfig.HandledExcepClassEntryMap.clear();
                        // The map is cleared before retransforming, so these classes are rebuilt
                        // without catch-block capture, which reverts the earlier change.
                        if(!prevInstrList.isEmpty()) NDAutoInstrumentation.retransformClasses(new HashSet<>(prevInstrList));          //Reverting  On Retransformation
            } 
        //Reseting Values Of Arraylist        
                        if(null != prevInstrList && !prevInstrList.isEmpty()) prevInstrList.clear();
                        if(null != userDefinedWhiteListPattern) userDefinedWhiteListPattern.clear();
                        if(null != userDefinedBlackListPattern)userDefinedBlackListPattern.clear();
      } catch (Exception e) {
            if(NDSys.getEnableBCIErrorlog() > 2)
                NDListener.logBCIError(Server.TestRunIDValue, "NDTryCatchCaptureSetting", "resetTryCatchCapt", "Exception occured while reseting....",e); 
                }
      }
        
    //This method  check for the possible Try-Catch Capturing class and Transform it.
    public static void retransformTryCatchCaptClasses(ArrayList<String> instrList)
      {
        if(NDSys.getBCITrace() > 2) NDListener.logBCITrace(Server.TestRunIDValue, "", "", "retransformTryCatchCaptClasses called."+instrList);
        try
          {
              // Every loaded class is visited; a class is retransformed if the current filters now
              // select it or if it is in instrList.
              Class[] c = NDSys.instrumentation.getAllLoadedClasses();    //c contains loaded classes present in  system.
            for (int i = 0; i < c.length; i++) 
              {
                boolean isToTransform = false;                            //set false for all
                if(isTryCatchCapturingEnable() && NDSysEx.isTryCatchCaptureCls((c[i].getName()))) 
                  {
                    if(NDSys.getBCITrace() > 2) NDListener.logBCITrace(Server.TestRunIDValue, "", "", "NDEntryPointProcessor|retransform |Present class fulfills condition : "+ c[i].getName());    
                    // Registering the class in HandledExcepClassEntryMap before retransforming
                    // keeps it in getPrevInstrList for the next filter change or reset.
                    NDEntryPointsProcessor.addOrRemoveFromMaps("CatchBlockEntry", 1, c[i].getName(),NDClassTypeConfig.HandledExcepClassEntryMap);
                    isToTransform =true;
                  }
                if(isToTransform ||  (null != instrList && instrList.contains(c[i].getName())))            // transform classes which are in instrumented list or should be instrumented
                  {
                    if(NDSys.getBCITrace() > 2) NDListener.logBCITrace(Server.TestRunIDValue, "", "", "transforming class At retransformTryCatchCaptClasses : " + c[i].getName());                            //Trace
                    // Classes whose names contain "$$Lambda" are skipped and are never passed to
                    // retransformClasses.
                    if(!c[i].getName().contains("$$Lambda")) {
                    try {
                        NDSys.instrumentation.retransformClasses(c[i]);
                        } catch (Exception e) {
                          if(NDSys.getEnableBCIErrorlog() > 0)
                              NDListener.logBCIError(Server.TestRunIDValue, "NDTryCatchCaptureSetting", "retransformTryCatchCaptClasses", "Exception while retransforming. ClassName : "+ c[i].getName() + " Exception - "+ e); 
                        } catch (Error e) {
                          if(NDSys.getEnableBCIErrorlog() > 0)
                              NDListener.logBCIError(Server.TestRunIDValue, "NDTryCatchCaptureSetting", "retransformTryCatchCaptClasses", "Error while retransforming. ClassName :  "+ c[i].getName()+ " Error - "+ e); 
                    }
                  }
                  }
              }
          } catch (Exception e) {
                if(NDSys.getEnableBCIErrorlog() > 0)
                    NDListener.logBCIError(Server.TestRunIDValue, "NDTryCatchCaptureSetting", "retransformTryCatchCaptClasses", "Exception occured in retransforming classes...",e);
                }
      }
    
    //This inner class has only getter/setter for userDefined Lists.
    class TryCatchFilterLists
        {
            private List<String> blackList = null;
            private List<String> whiteList = null;
            public List<String> getBlackList()
              {
                return blackList;
              }
            public void setBlackList(List<String> blackList)
              {
                this.blackList = blackList;
              }
            public List<String> getWhiteList()
              {
                return whiteList;
              }
            public void setWhiteList(List<String> whiteList)
              {
                this.whiteList = whiteList;
              }
        }
  }
