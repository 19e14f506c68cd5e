package AppSide_Connector;

/**
 * The connector agent that WMQISend may hold; nothing uses it yet.
 */
public class Agent
{
}
