/*
 * Turns business objects and admin commands into JMS text messages and sends them over a queue
 * connection it is given. The constructor stores the queue names, delivery settings and wire
 * format, and builds a formatter for that format. Each send path serializes the payload, wraps it
 * in a TextMessage made from the session in use, sets a JMSType when the broker type is WMQI, and
 * hands it to one shared sender helper. The synchronous path also waits for a reply chosen by
 * correlation id, turns it back into a business object and attaches a return status. Most methods
 * open a session per call and close it in a finally block, while sendInSession uses the caller's
 * session.
 */
package PrineVel.Messaging.jms;

import AppSide_Connector.Agent;
import AppSide_Connector.AppEndConfig;

import PrineVel.Exceptions.UnknownMimeTypeException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.MessageFormatter;
import PrineVel.Messaging.StandaloneMessageFormatter;
import PrineVel.Messaging.UntypedMsgObject;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;


public  class  WMQISend   
{

  public static final String copyrights1 = 
    "Licensed Material - Property of IBM " +
    "IBM(R) WebSphere(R) Business Integration Adapters, 5724-D17. "+
    "(C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. "+
    "US Government Users Restricted Rights - "+
    "Use, duplication or" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String copyrights = 
    "Licensed Material - Property of IBM " +
    "IBM(R) CrossWorlds(R) Servers(R) Version 4.0.1, 5724-C10. "+
    "(C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. "+
    "US Government Users Restricted Rights - "+
    "Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * The caller supplies this connection; each send method opens its own non-transacted session on
   * it.
   */
  QueueConnection queueConnection = null;

  String sendAsyncQueueName = null;
  String sendSyncRequestQueueName = null;
  String sendSyncResponseQueueName = null;
  private Agent agent;

  protected MessageFormatter msgFormatter;
  String connectorName = "";

  String brokerType = "";
  String wireFormat = "";

  /**
   * 120 * 1000 = 120000 milliseconds.
   */
  public static final int TIME_TO_LIVE_FOR_ADMIN_MESSAGES = 120 * 1000; // 120 seconds

  /**
   * Static, so one counter is shared by every instance; only the synchronized getNextId changes
   * it.
   */
  static int id = 0;

  int  deliveryMode = javax.jms.DeliveryMode.NON_PERSISTENT;
  int  priority     = Message.DEFAULT_PRIORITY;
  /**
   * With client acknowledgement, a received reply stays unacknowledged until sendMessageSync calls
   * acknowledge on it.
   */
  int  ackMode      = QueueSession.CLIENT_ACKNOWLEDGE;
  long timeToLive   = 0;
  /**
   * Stays null until setLogTracer is called; it is passed to every WMQISession log and trace call.
   */
  WMQISession.LogTracer logAndTrace = null;

   /**
	 * <B>Description: </B> void setLogTracer(WMQISession.LogTracer logAndTrace);
	 * <BR>This method sets the LogTracer used for logging and tracing.
	 * </p>
	 * @param logAndTrace the LogTracer to use
	 */
    public void setLogTracer(WMQISession.LogTracer logAndTrace) {
		this.logAndTrace = logAndTrace;
    }
   /**
	 * <B>Description: </B> WMQISend()
	 * <BR> Creates a sender for the given queues and builds the message
	 * formatter for the wire format.
	 * </p>
	 */

  public WMQISend ( QueueConnection q, 
					String sendAsyncName, 
					String sendSyncRequestQName, 
					String sendSyncResponseQName,
					String connectorNameP,
					boolean isPersistent,
					String wireFormatP,
					String brokerTypeP,
					long timeToLiveP
					)
    throws Exception
  {
	  // Persistent senders switch to PERSISTENT delivery; otherwise the NON_PERSISTENT default
	  // stays.
	  if (isPersistent)
		 deliveryMode = javax.jms.DeliveryMode.PERSISTENT;
	  else
	    timeToLive = TIME_TO_LIVE_FOR_ADMIN_MESSAGES;
	  
	  queueConnection = q;
	  sendAsyncQueueName = sendAsyncName;
	  sendSyncRequestQueueName = sendSyncRequestQName;
	  sendSyncResponseQueueName = sendSyncResponseQName;
	  connectorName = connectorNameP;
	  brokerType = brokerTypeP ;

      // Assigned after the branch above, so the final time to live is always timeToLiveP,
      // whichever branch ran.
      timeToLive = timeToLiveP;
      
      wireFormat = wireFormatP;
      // The formatter is built for just this one wire format.
      msgFormatter = new StandaloneMessageFormatter(new String[] {wireFormat});

    }

    /**
     * Takes the synchronous request/reply path and drops the returned object; the status set
     * during the call stays on whichever object that path returned.
     */
    public void send(BusObjMsgObject busObjMsgObj) throws Exception {
        sendMessageSync(busObjMsgObj);
    }    

    public void send(UntypedMsgObject msgObj) throws Exception {}    
    
    /**
     * Shared across all instances through the static counter; synchronized on the class.
     * Wraps to 0 on reaching Integer.MAX_VALUE, so ids run 1..MAX_VALUE-1 and repeat after
     * wrapping.
     */
    static synchronized int getNextId(){
		id++;
		if (id == Integer.MAX_VALUE)
		    id = 0;
		return id;
    }
    

    void setIdOnAsyncMessage(TextMessage message) throws JMSException{
		// The property name is the connector name, and its value is the next shared counter value.
		message.setIntProperty(getMessageAsyncFilterName(), getNextId());
    }

  /**
   * The message must come from the same session that later sends it.
   */
  TextMessage createNewAsyncTextMessage(QueueSession session, String messageBody) throws JMSException {
    TextMessage textMessage = session.createTextMessage();
    textMessage.setText(messageBody);
    return textMessage;
  }

  void sendMessageAsync(BusObjMsgObject busObjMsgObj) throws JMSException {
    String  messageBody = "";  
    // Created non-transacted with the client acknowledge mode and closed in the finally block,
    // even when serializing or sending throws.
    QueueSession session = queueConnection.createQueueSession(false, ackMode);
    try {

    String jmsType = getJmsType(busObjMsgObj.getBusinessObject().getName());
    try {
		// A "CwBO" format in any letter case uses the object's own serialize; any other format
		// goes through the formatter. If the format is unknown, the error is logged and the body
		// stays "", so an empty text message is still sent.
		if (wireFormat.equalsIgnoreCase("CwBO"))
			messageBody = busObjMsgObj.serialize();
		else
			messageBody = msgFormatter.convertBOtoString(busObjMsgObj,
					    wireFormat);
	} catch (UnknownMimeTypeException umt) {
		WMQISession.log(logAndTrace, "WMQISend: WireFormat unknown " + umt);
    }
	if (WMQISession.traceEnabled)
		WMQISession.trace(logAndTrace, "WMQISend.sendMessageAsync BO message dump: " + messageBody);
    
    TextMessage textMessage = createNewAsyncTextMessage(session, messageBody);
    
    // Only the WMQI broker type gets a JMSType, built by getJmsType from the business object name.
    if (brokerType.equalsIgnoreCase("WMQI"))
    textMessage.setJMSType( jmsType );
        
    sendMessageAsync(textMessage, session, sendAsyncQueueName);
    if (WMQISession.traceEnabled)
      WMQISession.trace(logAndTrace, "WMQISend.sendMessageAsync called. " + textMessage);
    } finally {
      session.close();
    }
  }

  void sendMessageAsync(TextMessage message, QueueSession session, String queueName) throws JMSException {
    // A new sender is created for each message and closed right after it. Closing the session also
    // closes it if send throws.
    QueueSender sender = session.createSender(session.createQueue(queueName));

    // Every message uses this instance's delivery mode, default priority and time to live.
    sender.send(message, deliveryMode, priority, timeToLive);
    sender.close();
    
    
  }
  
  void sendMessageAsync(UntypedMsgObject msgObj) throws JMSException {
    String  messageBody = "";  
    QueueSession session = queueConnection.createQueueSession(false, ackMode);
    try {

    try {
		// Admin commands are always formatted as "XML", whatever wireFormat is set, and carry the
		// connector name and broker type.
		messageBody = msgFormatter.convertCwCommandtoString(msgObj, "XML",
				connectorName, brokerType);
	} catch (UnknownMimeTypeException umt) {
		WMQISession.log(logAndTrace, "WMQISend: WireFormat unknown " + umt);
    }
	if (WMQISession.traceEnabled)
		WMQISession.trace(logAndTrace, "WMQISend.sendMessageAsync Admin message dump: " + messageBody);
    
    TextMessage textMessage = createNewAsyncTextMessage(session, messageBody);
    // Matches the XML body above, unlike business object messages, which get an MRM type.
    if (brokerType.equalsIgnoreCase("WMQI"))
         textMessage.setJMSType( "mcd://xml" );
        
    sendMessageAsync(textMessage, session, sendAsyncQueueName);
    if (WMQISession.traceEnabled)
      WMQISession.trace(logAndTrace, "WMQISend.sendMessageAsync called. " + textMessage);
    } finally {
      session.close();
    }
  }


  BusObjMsgObject sendMessageSync(BusObjMsgObject busObjMsgObj) throws JMSException {
    // The time to live doubles as the reply timeout, and 0 means wait with no limit.
    return sendMessageSync(busObjMsgObj,timeToLive );
  }

  BusObjMsgObject sendMessageSync(BusObjMsgObject busObjMsgObj, long timeout) throws JMSException {
    QueueSession session = queueConnection.createQueueSession(false, ackMode);
    try {
    String  messageBody = ""; 
    
    String jmsType = getJmsType(busObjMsgObj.getBusinessObject().getName());

    try {
		if (wireFormat.equalsIgnoreCase("CwBO"))
			messageBody = busObjMsgObj.serialize();
		else
			messageBody = msgFormatter.convertBOtoString(busObjMsgObj,
					    wireFormat);
    } catch (UnknownMimeTypeException umt) {
		WMQISession.log(logAndTrace, "WMQISend: WireFormat unknown " + umt);
    }


	if (WMQISession.traceEnabled)
		WMQISession.trace(logAndTrace, "WMQISend.sendMessageSync message dump: " + messageBody);
       
    TextMessage textMessage = createNewAsyncTextMessage(session, messageBody);
    
    if (brokerType.equalsIgnoreCase("WMQI"))
        textMessage.setJMSType( jmsType );

	if (WMQISession.traceEnabled)
		WMQISession.trace(logAndTrace, "WMQISend.sendMessageSync before sending the message " + textMessage);
    
    // The reply-to queue must be set before the send so the receiving side knows where to answer,
    // and the same queue is read below.
    Queue replyToQueue = session.createQueue(sendSyncResponseQueueName);
    textMessage.setJMSReplyTo(replyToQueue);

    sendMessageAsync(textMessage, session, sendSyncRequestQueueName);

	if (WMQISession.traceEnabled)
		WMQISession.trace(logAndTrace, "WMQISend.sendMessageSync after sending the message . " + textMessage);
    
    // The provider assigns JMSMessageID when the message is sent, so it can only be read after
    // sendMessageAsync returns.
    String messageID = textMessage.getJMSMessageID();
    // The reply is matched by its correlation id, which carries the request's message id
    String messageSelector = "JMSCorrelationID = '" + messageID + "'";

	if (WMQISession.traceEnabled)
		WMQISession.trace(logAndTrace, "WMQISend.sendMessageSync messageSelector . " + messageSelector);
    
    // The selector keeps this receiver to the one reply for this request. For example, message id
    // "ID:42" gives JMSCorrelationID = 'ID:42'.
    MessageConsumer messageConsumer = session.createReceiver(replyToQueue, messageSelector);

    Message message = null;

    if (timeout == 0) {
      // receive() blocks until a matching message arrives; receive(timeout) returns null once
      // timeout milliseconds pass.
      message = messageConsumer.receive();
    } else {
      message = messageConsumer.receive(timeout);
    }

    if (message != null) {
      // Needed because the session uses client acknowledgement; an unacknowledged reply can be
      // redelivered.
      message.acknowledge();
      // A reply that is not a TextMessage throws ClassCastException here, and the finally block
      // closes the session.
      TextMessage textResponseMessage = (TextMessage)message;
      // Starts as the request object, so if the reply's format is unknown the request itself is
      // returned, with any status attached to it.
      BusObjMsgObject busObjMsgObjResponse = busObjMsgObj;      
      if (WMQISession.traceEnabled) {
		WMQISession.trace(logAndTrace, new StringBuffer("WMQISend.sendMessageSync called. [Reply] ")
				.append("Received sync message: ").append(textResponseMessage).toString());
      }

      try {
		if (wireFormat.equalsIgnoreCase("CwBO"))
			busObjMsgObjResponse = new BusObjMsgObject(
					new StringMessage(textResponseMessage.getText()));
		else
			busObjMsgObjResponse = msgFormatter.convertStringToBO(
					textResponseMessage.getText(), wireFormat, false);
	} catch (UnknownMimeTypeException umt) {
		WMQISession.log(logAndTrace, "WMQISend: WireFormat unknown " + umt);
      }


      if (WMQISession.traceEnabled) {
        WMQISession.trace(logAndTrace, new StringBuffer("WMQISend.sendMessageSync called. [Reply] ")
                .append("Received sync BO dump: ").append(busObjMsgObjResponse.getBusinessObject().dump()).toString());
      }

      session.close();

    if (brokerType.equalsIgnoreCase("WMQI")) {
         // WMQI replies carry their outcome in the Status and Description string properties.
         String status = textResponseMessage.getStringProperty("Status");
         String description = textResponseMessage.getStringProperty("Description");

		 int statusInt = -1;

		 // A missing or non-numeric status ends as -1: "0" gives 0, while null or "OK" make
		 // valueOf throw, which is caught.
		 try {
            statusInt = Integer.valueOf(status).intValue();
         } catch (Exception nfe) {
			statusInt = -1;
		 }

		 ReturnStatusDescriptor rsd = new ReturnStatusDescriptor();
		 rsd.setStatus(statusInt);
		 rsd.setErrorString(description);

         busObjMsgObjResponse.setReturnObj(rsd);
		 WMQISession.log(logAndTrace, "WMQISend.sendMessageSync: " +
				    "Status : " + statusInt +
					" Description : " + description);
       }

      return busObjMsgObjResponse;
    } else {
      // Reached when no reply arrives in time. The request object is returned with status -1 and
      // this text, which holds the message id and the timeout.
      String errorMessage = "WMQISend.sendMessageSync called. " +
                            "Sync response message not received from the broker. " +
                            "Message id = " + messageID + " Timeout after " + timeout + " + milliseconds";

      WMQISession.trace(logAndTrace, errorMessage); 

      ReturnStatusDescriptor rsd = new ReturnStatusDescriptor();

      rsd.setStatus(-1);
      rsd.setErrorString(errorMessage);

      busObjMsgObj.setReturnObj(rsd);

      return busObjMsgObj;
    }
    } finally {
      // Closes the session on timeout and when a call above throws; a received reply closed it already.
      session.close();
    }
  }
 


  /**
   * The async filter property is named after the connector.
   */
  String getMessageAsyncFilterName(){
    return connectorName;
  }

  String getJmsType(String boName) {
    String mrmMsgSetId = "";
    String msgSetIdQualifier = "";
    
  	mrmMsgSetId = AppEndConfig.getConfig().getMessageSetId(boName);

    msgSetIdQualifier = "?format=" + wireFormat;
    return "mcd://mrm" + "/" + mrmMsgSetId + "/" + boName + msgSetIdQualifier;
  }  


public String getSendAsyncQueueName(){
	return sendAsyncQueueName;
}

public String getSendSyncRequestQueueName(){
	return sendSyncRequestQueueName;
}

/**
 * Serializes and sends like sendMessageAsync, but on the session the caller passes in, which this
 * method never closes; the caller owns it and its closing.
 */
public void sendInSession( BusObjMsgObject busObjMsgObj, QueueSession session ) throws JMSException {

	String  messageBody = "";  

	String jmsType = getJmsType(busObjMsgObj.getBusinessObject().getName());
	try {
		if (wireFormat.equalsIgnoreCase("CwBO"))
			messageBody = busObjMsgObj.serialize();
		else
			messageBody = msgFormatter.convertBOtoString(busObjMsgObj,
					    wireFormat);
    } catch (UnknownMimeTypeException umt) {
		// As in the other send paths, an unknown format is logged and an empty body is still sent.
		WMQISession.log(logAndTrace, "WMQISend: WireFormat unknown " + umt);
    }

if (WMQISession.traceEnabled)
    WMQISession.trace(logAndTrace, "WMQISend.sendInSession BO message dump: " + messageBody);

  TextMessage textMessage = createNewAsyncTextMessage(session, messageBody);
  
  if (brokerType.equalsIgnoreCase("WMQI"))
    textMessage.setJMSType( jmsType );
      
  // Always goes to the async queue, with no reply-to set and no wait for a reply.
  sendMessageAsync(textMessage, session, sendAsyncQueueName);
  if (WMQISession.traceEnabled)
    WMQISession.trace(logAndTrace, "WMQISend.sendInSession called. " + textMessage);

}

}
