/*
 * Stores the twelve details of a flow's origin exactly as given to the constructor; nothing here
 * checks or changes them.
 */
package PrineVel;

/**
 * Where a flow comes from: its event, originators, key, verb, start time and version. The values
 * are only held.
 */
public class FlowExecContext
{
    private String objectEventId = null;
    /**
     * Zero when unset; every other field defaults to null.
     */
    private int eventNumber = 0;
    private String originatorDefinitionName = null;
    private String keyInfo = null;
    private String verbInfo = null;
    private String connectorOriginator = null;
    private String serverOriginator = null;
    private String startDate = null;
    private String timeZone = null;
    private String version = null;
    private String collaborationOriginator = null;
    private String originatorType = null;

    /**
     * The arguments are positional and mostly Strings, so swapping two of them still compiles;
     * callers must keep this exact order.
     */
    public FlowExecContext(String objectEventId, int eventNumber, String originatorDefinitionName,
        String keyInfo, String verbInfo, String connectorOriginator, String serverOriginator,
        String startDate, String timeZone, String version, String collaborationOriginator,
        String originatorType)
    {
        this.objectEventId = objectEventId;
        this.eventNumber = eventNumber;
        this.originatorDefinitionName = originatorDefinitionName;
        this.keyInfo = keyInfo;
        this.verbInfo = verbInfo;
        this.connectorOriginator = connectorOriginator;
        this.serverOriginator = serverOriginator;
        this.startDate = startDate;
        this.timeZone = timeZone;
        this.version = version;
        this.collaborationOriginator = collaborationOriginator;
        this.originatorType = originatorType;
    }
}
