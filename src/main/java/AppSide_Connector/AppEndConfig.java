package AppSide_Connector;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The connector's configuration: the message set id of each business object, read from
 * AppEndConfig.properties beside this class, one "BOName=messageSetId" line each.
 */
public class AppEndConfig
{
    /**
     * Built once when the class initialises; an exception thrown there reaches the first caller as
     * ExceptionInInitializerError.
     */
    private static final AppEndConfig config = new AppEndConfig();

    private Properties messageSetIds = new Properties();

    private AppEndConfig()
    {
        InputStream in = AppEndConfig.class.getResourceAsStream("AppEndConfig.properties");
        try
        {
            messageSetIds.load(in);
            in.close();
        }
        catch(IOException ioe)
        {
            throw new IllegalStateException("Cannot read AppEndConfig.properties", ioe);
        }
    }

    public static AppEndConfig getConfig()
    {
        return config;
    }

    /**
     * The message set id of the business object, or "" when it has none.
     */
    public String getMessageSetId(String boName)
    {
        // Unknown names give "" rather than null, so callers need no null check.
        return messageSetIds.getProperty(boName, "");
    }
}
