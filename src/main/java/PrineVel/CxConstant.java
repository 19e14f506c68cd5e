/*
 * Collects constants shared across the connector code: verb names, a placeholder flow context,
 * message file paths, bracketed log prefixes, resource class names and tags, and options for
 * launching a Java process. Several values are computed once, when the interface is initialized,
 * from system properties and the platform file separator. They therefore reflect the JVM that
 * loads the interface and do not change afterward.
 */
package PrineVel;

import java.io.File;

public interface CxConstant
{
    public static final String copyrights1 = "Licensed Material - Property of IBM " +
    "IBM(R) WebSphere(R) Business Integration Adapters, 5724-D17. " +
    "(C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String copyrights =
        "Licensed Material - Property of IBM " +
        "IBM(R) CrossWorlds(R) Servers(R) Version 4.1, 5724-C10. " +
        "(C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String ENCODING_UTF8    = "UTF8";


    public static final String VERB_CREATE      = "Create";
    public static final String VERB_UPDATE      = "Update";
    public static final String VERB_DELETE      = "Delete";
    public static final String VERB_RETRIEVE    = "Retrieve";
    /**
     * Flow context used when no flow information is available
     * <p>Type: FlowExecContext
     */
    public static final FlowExecContext UNKNOWN_FLOW_CONTEXT =
        new FlowExecContext( "<OBJECT EVENT ID UNAVAILABLE>",
            0,
            "<ORIGINATOR DEFINITION NAME UNAVAILABLE>",
            "<KEY INFORMATION UNAVAILABLE>",
            "<VERB INFORMATION UNAVAILABLE>",
            "<CONNECTOR ORIGINATOR INFORMATION UNAVAILABLE>",
            "<SERVER ORIGINATOR INFORMATION UNAVAILABLE>",
            "<START DATE INFORMATION UNAVAILABLE>",
            "<TIME ZONE INFORMATION UNAVAILABLE>",
            "<VERSION INFORMATION UNAVAILABLE>",
            "<COLLABORATION ORIGINATOR INFORMATION UNAVAILABLE>",
            "<ORIGINATOR TYPE INFORMATION UNAVAILABLE>" );
    /**
     * Message File Path Strings
     */
    public static final String DLM_MSGS_DIRECTORY = "DLMs" + File.separator + "messages";
    public static final String GENERIC_USER_MAPMESSAGE_FILE = "UserMapMessages.txt";
    public static final String GENERIC_CW_MAPMESSAGE_FILE   = "CwMapMessages.txt";
    public static final String GENERIC_CW_MESSAGE_FILE =
                                "messages" + System.getProperty( "file.separator" ) + "InterchangeSystem.txt";

    /**
     * These match what Boolean.toString produces for true and false.
     */
    public static final String TRUE_STRING = "true";
    public static final String FALSE_STRING = "false";
    public static final int NOT_IMPLEMENTED = 9999;
    public static final int NEW = 1000;
    public static final int UNKNOWN = -6;
    public static final int NONE = 4;

    // Log Message Constants
    public static final String TIME_PREFIX_STRING = "[Time: ";
    /**
     * The time prefix opens a bracket, and this one closes it before opening the next. So
     * TIME_PREFIX_STRING + t + SYSTEM_PREFIX_STRING + s + CLOSE_BRACKET_STRING yields [Time: t]
     * [System: s] followed by a space.
     */
    public static final String SYSTEM_PREFIX_STRING = "] [System: ";
    public static final String CLOSE_BRACKET_STRING = "] ";
    public static final String SUBSYS_PREFIX_STRING = "[SS: ";
    public static final String THREAD_NAME_PREFIX_STRING = "[Thread: ";
    public static final String TYPE_PREFIX_STRING = "[Type: ";
    public static final String MSG_PREFIX_STRING = "[Mesg: ";
    public static final String MSG_ID_PREFIX_STRING = "[MsgID: ";
    /**
     * Unlike the other prefixes, these two already include their closing bracket and a trailing
     * space.
     */
    public static final String TRACE_PREFIX_STRING = "[Type: Trace] ";
    public static final String FLOWTRACE_PREFIX_STRING = "[Type: Flow Trace] ";
    public static final String FID_PREFIX_STRING = "[FID: ";
    public static final String BO_PREFIX_STRING = "[BO: ";
    public static final String BOD_PREFIX_STRING = "[BOD: ";

    /**
     * The first pair indexes a column of internalResourceClasses and the second pair a row. So
     * internalResourceClasses[RES_CLASS_CALL_TRIGGERED_REQS_NDX][RES_CLASS_TAG_NDX] is CTR.
     */
    public static final int RES_CLASS_NAME_NDX = 0;
    public static final int RES_CLASS_TAG_NDX = 1;
    public static final int RES_CLASS_EVENT_TRIGGERED_REQS_NDX = 0;
    public static final int RES_CLASS_CALL_TRIGGERED_REQS_NDX = 1;
    public static final String EVENT_TRIGGERED_REQUESTS_RESCLASS_STR = "Event Triggered Requests";
    public static final String CALL_TRIGGERED_REQUESTS_RESCLASS_STR = "Call Triggered Requests";
    public static final String EVENT_TRIGGERED_REQUESTS_TAG_STR = "ETR";
    public static final String CALL_TRIGGERED_REQUESTS_TAG_STR = "CTR";
    // {{"Event Triggered Requests", "ETR"}, {"Call Triggered Requests", "CTR"}}
    public static final String[][] internalResourceClasses =
    {{EVENT_TRIGGERED_REQUESTS_RESCLASS_STR, EVENT_TRIGGERED_REQUESTS_TAG_STR},
     {CALL_TRIGGERED_REQUESTS_RESCLASS_STR, CALL_TRIGGERED_REQUESTS_TAG_STR}};

    /**
     * Picked at initialization from os.name: a value containing Windows gives javaw, and anything
     * else, such as Linux, gives java.
     */
    public static final String JAVA_EXECUTABLE =
        System.getProperty("os.name") .indexOf("Windows") >= 0 ? "javaw" : "java";
    public static final String JAVA_OPT_SERVER = "-server";
    public static final String JAVA_OPT_NOCLASSGC = "-Xnoclassgc";
    public static final String JAVA_DEF_ORBSYNCGC = "-DORBsyncGC=false";
    /**
     * These two definitions set the CORBA properties that name the ORB and ORB singleton
     * implementation classes.
     */
    public static final String JAVA_DEF_ORBCLASS = "-Dorg.omg.CORBA.ORBClass=com.inprise.vbroker.orb.ORB";
    public static final String JAVA_DEF_ORBSINGLETONCLASS = "-Dorg.omg.CORBA.ORBSingletonClass=com.inprise.vbroker.orb.ORBSingleton";
    /**
     * Captures this JVM's user.home and java.class.path at initialization. Options built from
     * these constants repeat those values even if the properties change later.
     */
    public static final String JAVA_DEF_USERHOME = "-Duser.home=" + System.getProperty("user.home");
    public static final String JAVA_CLASSPATH = "-Djava.class.path=" + System.getProperty("java.class.path");
    public static final String JAVA_CONNECTOR_AGENT_ENTRYPOINT_CLASS = "AppEndWrapper";
	/**
	 * Carries this JVM's java.library.path value as a definition named LIBPATH.
	 */
	public static final String JAVA_LIBPATH_AIX = "-DLIBPATH=" + System.getProperty("java.library.path");

    public static final int TRANSPORT_EXCEPTION = -9;
}
