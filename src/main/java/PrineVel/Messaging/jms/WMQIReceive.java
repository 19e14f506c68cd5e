package PrineVel.Messaging.jms;

import PrineVel.CxHashMap;
import PrineVel.Exceptions.UnknownMimeTypeException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.MessageFormatter;
import PrineVel.Messaging.StandaloneMessageFormatter;
import PrineVel.Messaging.SyncDriverCallback;
import PrineVel.Messaging.UntypedMsgObject;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.ThreadingServices.MaxQueueDepthException;
import PrineVel.ThreadingServices.ThreadCallback;
import PrineVel.ThreadingServices.ThreadPool;

import com.ibm.mq.jms.MQQueue;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 *
 * WMQIReceive class is used to get messages from the WMQI Queue Manager and post the messages to 
 * an application.
 *
 */

public class WMQIReceive 
{
	public static final String copyrights1 = "Licensed Material - Property of Acme " +
	"Acme(R) WebSphere(R) Business Integration Adapters, 5724-D17. " +
	"(C) Copyright Acme Inc. 1997-2002 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";
	
	public static final String copyrights = "Licensed Material - Property of Acme " +
	"Acme(R) CrossWorlds(R) Servers(R) Version 4.0.1, 5724-C10. " +
	"(C) Copyright Acme Inc. 1997-2002 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +	"disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";
		

		/**
		* SyncDrvCallback reference
		*/
		SyncDriverCallback syncDrvCallback = null;

		/**
		* Queue connection
		*/
		QueueConnection queueConnection = null;

		/**
		* RequestQueueName
		*/
		String requestQueueName = null;

		/**
		* FaultQueueName
		*/
		String faultQueueName = null;


		/**
		* knows what the broker type is
		*/
		String brokerType = "";

		/**
		* What is the wireForamt
		*/
		String wireFormat = "";


		/**
		* Reply To Sessions Map
		*/
		private CxHashMap replyToQueueSession;


		/**
		* message format handler
		*/
		protected MessageFormatter msgFormatter;

		/**
		* Name of the WMQI Broker
		*/
		String brokerName = "";

		/**
		* initialContextFactory
		*/
		String factoryClassName = "";

		/**
		* userName
		*/
		String userName = "";

		/**
		* password
		*/
		String password = "";

		/**
		* Request Queue enabled flag
		*/
		boolean requestQueueFlag = false;
		
		//Thread pool
		ThreadPool threadPool = null;
		
		//max number of threads
		public static final int MAX_THREADS = 32767;
		private int numThreads;
		
		//Java Messaging related
		/**
		* priority - can range form 0-9 (0=lowest, 9=highest)
		*/
		int priority = Message.DEFAULT_PRIORITY;
		/**
		* acknowledgement mode
		*/
		int ackMode		= Session.CLIENT_ACKNOWLEDGE;
		/**
		*   delivery mode - persistent or non-persistent
		*/
		int deliveryMode = DeliveryMode.NON_PERSISTENT;
		/**
		* Time to live for a message
		*/
		long timeToLive = 0;

		/**
		* log & trace
		*/
		WMQISession.LogTracer logAndTrace = null;

		/*
		 Whether Business Objects are acknowledged before processing.
		 The receive logic does not read this setting.
		*/
		boolean ackBusObjBeforeProcessing = true;
		public void setAckBusObjBeforeProcessing(boolean val)
		{
			this.ackBusObjBeforeProcessing = val;
		}
		
		/**
		* Constructor. Starts the receiving threads on the request queue.
		*/
		public WMQIReceive(SyncDriverCallback syncDrvCallback, QueueConnection queueConn, 
									String requestQueue, String faultQueue, String broker,
									boolean persistent, String wireF, int maxThreads, 
									WMQISession.LogTracer logTrace, String jndiFactClass, 
									String brkname, String usrName, String pass, boolean reqFlag) 
									throws JMSException
		{
			if (persistent) {
				deliveryMode = DeliveryMode.PERSISTENT;
			} else {
				// Non-persistent messages expire after the same 2 minutes as WMQISend's. Persistent
				// ones keep 0, which in JMS means they never expire.
				timeToLive = WMQISend.TIME_TO_LIVE_FOR_ADMIN_MESSAGES;
			}
			// The field starts as null, so this block runs exactly once per construction.
			if(this.syncDrvCallback == null)//Initialize only once per instance
			{
				this.syncDrvCallback = syncDrvCallback;
				queueConnection = queueConn;
				requestQueueName = requestQueue;
				brokerType = broker;
				faultQueueName = faultQueue;
				logAndTrace = logTrace;
				numThreads = maxThreads;
				// Pool of 1 to maxThreads threads. Each receiver callback blocks indefinitely and
				// so holds one thread for good.
				threadPool = new ThreadPool(requestQueue + "JmsThreadPool",1,maxThreads);
				wireFormat = wireF;//Get the Message Type from Wire Format
				factoryClassName = jndiFactClass; // For broker reply to queues
				brokerName = brkname;
				userName = usrName;
				password = pass;
				requestQueueFlag = reqFlag;
				//Initialize Session Map to be able to use to reply to queue
				replyToQueueSession = new CxHashMap();
				//Create an instance of the Messaage Formatter depending on the wireformat
				msgFormatter = new StandaloneMessageFormatter(new String[] {wireFormat});
				//Start a listen on the Asynch server
				try
				{
					// Must come after numThreads, threadPool and requestQueueName are set, because
					// every callback reads them. A rejected callback is dropped and the
					// constructor still finishes.
					getMessage();
				}
				catch(MaxQueueDepthException mqd)
				{
				}
				//Output a message saying where the component is listening and sending messages
				WMQISession.trace(logAndTrace,"WMQIReceive started. Listening on queue:" + requestQueue + ", sending fault messages on queue:" + faultQueue);
			}
				
		}

		class ThreadCallBackImp implements ThreadCallback
		{
			QueueSession qs = null;
			Queue q = null;
			QueueReceiver qReceiver = null;
			
			/**
			 * Each callback gets its own session and receiver because a JMS session must not be
			 * shared between threads. numThreads callbacks means numThreads concurrent consumers
			 * on the request queue.
			 */
			public ThreadCallBackImp() throws JMSException
			{
				try{
					qs = queueConnection.createQueueSession(false, ackMode);					
					q = qs.createQueue(requestQueueName);
					qReceiver = qs.createReceiver(q);
				}catch(JMSException jmse){
					WMQISession.log(logAndTrace, "JMS exception in Receive.getMessage(): " + jmse);
					throw jmse;
				}
			}
			public void callback()
			{
				Message message = null;
				try
				{
					while(true)
					{
						// This blocks with no timeout. The loop ends only when a JMSException (or
						// an unchecked exception) escapes, and that leaves this pool thread with
						// no receiver.
						message = qReceiver.receive();
						
						if(!(message instanceof TextMessage))
						{
							WMQISession.log(logAndTrace, "WMQIReceive.onMessage got non-text control message. Message = " + message.toString());
						}
						else {
							doWorkForOnMessage(message);
						}
						// The session uses client acknowledgement, so this acknowledges every
						// message the session has consumed so far. It runs whatever
						// doWorkForOnMessage did, because that method catches its own exceptions,
						// so failed and non-text messages are consumed too.
						message.acknowledge();
					}//end while
				}catch(JMSException jmse){
					WMQISession.log(logAndTrace, "JMS exception in Receive.getMessage(): " + jmse);
				}
			}//end callback method
		}//end class ThreadCallBackImp


		/**
		 * Starts one receiving callback per configured thread.
		 * Requires the connectivity initialisation to have been done first.
		 */
		public void getMessage() throws MaxQueueDepthException, JMSException
		{
			// Zero threads starts no receivers, and nothing is read from the request queue.
			for(int i = 0; i < numThreads; i++) {
				threadPool.callFromOtherThread(new ThreadCallBackImp());
			}
		}
		//Thread Work method
		void doWorkForOnMessage(Message message)
		{
			try
			{
				boolean isBusObjMsg = false;
				boolean sendMsgWithReplyTo = false;
				String replyToQueueName = null;
				String replyToQueueMgrName = null;
				String msgId= message.getJMSMessageID();
				String jmsTyp = null;
				String strMsg = null;
				BusObjMsgObject boMsgObj = null;
				UntypedMsgObject unObjMsg = null;
				String errorString = "";
				String nonBOAdminCmd ="";
				//If control message - process
				TextMessage msg = (TextMessage) message;
				strMsg= msg.getText();
				if(WMQISession.traceEnabled)
				{
					WMQISession.trace(logAndTrace,"WMQIReceive.onMessage received message: " + msg.toString());
				}
				//Both MRM and NonMRM messages will be Text messages.
				//Get the JMSType to find if it is an MRM Business Object Message.	
				jmsTyp = message.getJMSType();
				// Classification: no JMSType means admin for a WMQI broker and a Business Object
				// otherwise. A type starting with the MRM prefix means a Business Object. Any
				// other type goes to the fault queue.
				if(jmsTyp == null)//NonMRM
				{
					if(brokerType.equalsIgnoreCase("WMQI"))//Output to WMQI
					{
						//Should be an admin message, since this is not broker type BIC
						isBusObjMsg = false;
					}
					else
					{
						//Incoming messages are expected to be Business Objects since Broker type was BIC
						isBusObjMsg = true;
					}	
				}
				else if(isBOHeader(jmsTyp))//MRM
				{
					//If jms type is present - it means messages are MRM
					isBusObjMsg = true;
				}
				else
				{
					//Invalid JMSType, send to Fault Queue
					errorString = "WMQIReceive.onMessage received message contains invalid " +
								  "RFH2 header. This message will be ignored. " +
								  message.toString();
					WMQISession.log(logAndTrace, errorString);
					// boMsgObj is null here, so the fault message echoes the original text. For a
					// WMQI broker it also gets status -1.
					sendMessageResponse(boMsgObj, "", faultQueueName, msgId, 
										jmsTyp, isBusObjMsg,strMsg, errorString);
					//Acknowledge explicitly, the session uses client acknowledgement
					message.acknowledge();
					return;
				}
				// Get the JMSReplyTo for the incoming message.
				Queue replyTo = (MQQueue)message.getJMSReplyTo();
				//Get the reply to queue name and Queue manager name in which the queue resides.
				if(replyTo != null)
				{
					replyToQueueName = replyTo.getQueueName();
					replyToQueueMgrName = ((MQQueue)replyTo).getBaseQueueManagerName();
					sendMsgWithReplyTo = true;
				}
				if(isBusObjMsg)//Message is MRM
				{
					// A redelivered Business Object message is never passed to the callback again.
					// boMsgObj is still null here, so the fault message carries the original text.
					if(message.getJMSRedelivered())
					{
						// A redelivered message is not processed again; it is logged
						// and sent to the fault queue.
						String errStr = "WMQIReceive.onMessage reprocessing redelivered BusObj message = " + msgId;

						WMQISession.log(logAndTrace,errStr);
						sendMessageResponse(boMsgObj,"",faultQueueName, msgId, 
										jmsTyp, isBusObjMsg, strMsg, errStr);
						return;
					}


					//Call the DataHandler and convert the Business Object message to Business Object
                                     if(wireFormat.equalsIgnoreCase("CwBO"))
                                     {
						// wrap the message text as a Business Object message
                                         boMsgObj = new BusObjMsgObject(new StringMessage( msg.getText()));
                                     }
                                     else
                                     {
						try
						{	
							boMsgObj = msgFormatter.convertStringToBO(msg.getText(), wireFormat, false);
						}
						catch(Exception d)//exception from DataHandler
						{
							errorString = "WMQIReceive.onMessage DataHandler unable to convert " +
										  "XML message to Business Object " + d.getMessage();
							WMQISession.log(logAndTrace, errorString);
							if(WMQISession.traceEnabled)
								WMQISession.log(logAndTrace, "WMQIReceive.onMessage received invalid XML message: " 
										+ msg.toString());
						}
                                     }
					
					if(WMQISession.traceEnabled)
					{
						WMQISession.trace(logAndTrace,"WMQIReceive.onMessage received message: " + msg);
					}
					// The callback runs only when the request queue flag is set. A converted
					// Business Object with the flag off gets no error text, so it is answered only
					// when a reply-to queue exists.
					if(boMsgObj != null && requestQueueFlag) //Able to convert to Business Object
					{
						try
						{
							//Call the receiverCallback method
							int status = syncDrvCallback.receiverCallback(boMsgObj);
							// Any negative status from the application counts as a failure and
							// sends the response with this error text.
							if( status < 0)
							{
								errorString = "WMQIReceive got error: Return Status from Application is failed. Sending message to fault queue ";
								WMQISession.log(logAndTrace, errorString);
							}
						}
						catch(Exception ce)
						{
							//Exception from callback method
							errorString = "WMQIReceive.onMessage Unable to process the message by the connector " 
										  + ce.getMessage();
							WMQISession.log(logAndTrace, errorString);
							WMQISession.log(logAndTrace, "WMQIReceive.onMessage Invalid message: " + msg.toString());
						}
					}
					else
					{
						if(brokerType.equalsIgnoreCase("WMQI"))
						{
							errorString = "WMQIReceive.onMessage received invalid XML message: " + msg.toString();
							WMQISession.log(logAndTrace, errorString);
							
						}

					}			
							//Send error message to specified JMS Reply-to Queue if present
							//if not send to the default fault Queue.
							if(sendMsgWithReplyTo)
							{
								try
								{
									sendMessageResponse(boMsgObj, replyToQueueMgrName, replyToQueueName, 
										msgId,jmsTyp, isBusObjMsg,strMsg, errorString);
								}//Catch the JMS Exception from incorrect reply-to or if the response is not sent to JMS.
								catch(Exception e)
								{
									WMQISession.log(logAndTrace, "WMQIReceive got error: " + 
											"Invalid replyTo queue and sending response message to fault queue ");
									sendMessageResponse(boMsgObj, "", faultQueueName, msgId, 
										jmsTyp, isBusObjMsg, strMsg, errorString);
								}
							}//Send not requested, just log the error and send to fault queue
							else if(errorString != "")
							{
								WMQISession.log(logAndTrace, "WMQIReceive got error: sending message to fault queue ");
								sendMessageResponse(boMsgObj, "", faultQueueName, msgId, 
										jmsTyp, isBusObjMsg,strMsg, errorString);
							}
				}
				else//Message is of Non MRM Type - meaning admin type is assumed
				{
					if(message.getJMSRedelivered())
					{
						// A redelivered admin message gets no reply and no callback. The receive
						// loop still acknowledges it.
						String s = "WMQIReceive.onMessage discarding redelivered admin message = " + msgId;
						WMQISession.log(logAndTrace,s);
						return;
					}
					//Conver the control messages to Untyped Object
					if(wireFormat.equalsIgnoreCase("CwBO"))
					{
						// With CwBO the text is wrapped as it is, so the shutdown check below does
						// not apply.
						unObjMsg = new UntypedMsgObject(new StringMessage(msg.getText()));
					}
					else
					{						
						try
						{
							// nonBOAdminCmd starts as "", so a failed conversion leaves it
							// non-null and ends in the unknown-command branch.
							nonBOAdminCmd = msgFormatter.convertStringtoCwCommand(strMsg,"XML");
						}
						catch(Exception d)
						{
							errorString = "WMQIReceive.onMessage DataHandler unable to convert " +
									  "XML message to admin message " + d.getMessage();
							WMQISession.log(logAndTrace, errorString);
							WMQISession.log(logAndTrace, "WMQIReceive.onMessage received invalid XML message: " 
										+ msg.toString());
						}
						if(WMQISession.traceEnabled)
						{
							WMQISession.trace(logAndTrace,"WMQIReceive.onMessage received XML message: "+ msg.toString());
						}
						
						// Only "shutdown", in any letter case, is acted on. It is forwarded as an
						// untyped object carrying "Terminate".
						if(nonBOAdminCmd != null && nonBOAdminCmd.equalsIgnoreCase("shutdown"))
						{
							//Received Shutdown command from Broker
							WMQISession.log(logAndTrace, "Received Shutdown command from the broker and Connector will be shutdown.");
							String shutDown = "Terminate";
							String cookie = "cookie";
							unObjMsg = new UntypedMsgObject(nonBOAdminCmd, cookie, shutDown);
						}
						else
						{
							if(WMQISession.traceEnabled)
							{
								WMQISession.log(logAndTrace, "Unknown Admin command Received from the broker and command is " + nonBOAdminCmd);
							}
						}
					}
					if(WMQISession.traceEnabled)
					{
						WMQISession.trace(logAndTrace,"WMQIReceive.onMessage received message: " + msg);
					}
					//Check if it is an Admin message received on the Application(Non-Broker) Request Queue or not
					if(unObjMsg != null && requestQueueFlag == false)
					{
						// Acknowledged before the callback, so the admin message counts as
						// consumed whatever the callback does, including a shutdown.
						message.acknowledge();
						//Call the receiverCallback method
						syncDrvCallback.receiverCallback(unObjMsg);
					}
					else
					{
						//Send the invalid incoming admin message to the JMS reply-to queue or Fault Queue
						errorString = "WMQIReceive.onMessage received invalid XML message: " + msg.toString();
						WMQISession.log(logAndTrace, errorString);
					}
					if(sendMsgWithReplyTo)
					{
						sendMessageResponse(unObjMsg, replyToQueueMgrName,replyToQueueName, 
								msgId,jmsTyp, isBusObjMsg, strMsg, errorString);
					}
					//Send not requested, just log the error and send to fault queue
					else if(errorString != "")
					{
						WMQISession.log(logAndTrace, "WMQIReceive got error: sending message to fault queue ");
						sendMessageResponse(boMsgObj, "", faultQueueName, msgId, 
										jmsTyp, isBusObjMsg,strMsg, errorString);
					}
				}
			}
			catch(Exception e)
			{
				WMQISession.log(logAndTrace, "WMQIReceive.doWorkForOnMessage got error: " + e);
				WMQISession.log(logAndTrace, "WMQIReceive.doWorkForOnMessage unable to process message " + message);
				
			}
		}
	//End onMessage Method


		/**
		 * Sends a JMS message response back to the queue specified in JMSReplyTo queue
		*/
		void sendMessageResponse(Object msgObject, String replyToQueueMgrName, String replyToQueueName,String msgId,String jmsType, boolean isBusObjMsg,String strMsg, String errorString)
		throws JMSException
		{
			String finalBOResponse = "";
			String finalResponse = "";
			String errorDescription = "";
			String errorCode = "";
			//If the queue manager name is the same as the broker it is then used to send to the reply-to queue
			if(replyToQueueMgrName.equalsIgnoreCase(this.brokerName) || brokerType.equalsIgnoreCase("WMQI")  )
			{
				// A blank queue manager name sends the response through the default queue
				// connection below. A WMQI broker type always takes that path.
				replyToQueueMgrName = "";
			}
			// If the Reply-To qm and qname are specified use WMQIReplySession for sending response message.
			if(!replyToQueueMgrName.equals("") && !replyToQueueName.equals(""))  
			{
				// Reply sessions are cached per queue manager name and created on first use. A
				// session whose creation failed is not stored, so the next message to that queue
				// manager tries again. A failure to create or send is thrown to the caller.
				WMQIReplySession replySession = (WMQIReplySession)replyToQueueSession.get(replyToQueueMgrName);
				if(replySession == null)
				{
					//Create an new instance of sending a message back to broker - With specified queue manager
					try
					{
						replySession = new WMQIReplySession();
						replySession.setNames(replyToQueueMgrName, wireFormat, factoryClassName, userName, password);
						replySession.createSession();
						//Make entry in the hashmap based on the replyToQueue manager name
						this.replyToQueueSession.put(replyToQueueMgrName,replySession);
					}
					catch(Exception ne)
					{
						WMQISession.log(this.logAndTrace, "WMQIReceive reply to queue got error: " + ne);
						throw new JMSException("WMQIReceive reply to queue got error: " + ne);
					}
				}
				//Send the message using the specified Queue Manager
				try
				{
					replySession.send(replyToQueueName, msgObject, msgId, jmsType,isBusObjMsg, finalBOResponse, errorString);
				}
				catch(Exception e2)
				{
					WMQISession.log(this.logAndTrace, "WMQIReceive reply to queue got error: " + e2);
					throw new JMSException("WMQIReceive reply to queue got error: " + e2);
				}
			}//Use the default QM and send message if reply-to Q and QM is not specified or is NULL
			else
			{
				//Create a session using the default QueueConnection
				QueueSession qSession = queueConnection.createQueueSession(false, ackMode);
				try
				{
				String qName = "";
				//Check if reply-to queue name is speicifed and send the response
				if(!replyToQueueName.equals(""))
				{
					// An empty reply-to queue name sends the response to the fault queue instead.
					qName = replyToQueueName;
				}//No Queue specified - send to the fault queue
				else
				{
					WMQISession.log(this.logAndTrace, "WMQIReceive got error: Invalid replyTo queue and sending response message to fault queue ");
					qName =  faultQueueName;
				}
				QueueSender qSender = null;
				Queue replyToQueue = null;
				replyToQueue = qSession.createQueue(qName);
				qSender = qSession.createSender(replyToQueue);
				TextMessage newMsg = qSession.createTextMessage();
				if(msgObject != null)
				{
					if(msgObject instanceof BusObjMsgObject)
					{
						ReturnStatusDescriptor retStatus = ((BusObjMsgObject)msgObject).getReturnObj();
						// The int status becomes the Status property text, for example -1 becomes
						// "-1".
						errorCode = Integer.toString(retStatus.getStatus());
						if(retStatus.getErrorString() != null)
						{
							errorDescription = retStatus.getErrorString();
						}
						// The Status and Description properties are set only for a WMQI broker.
						if(this.brokerType.equalsIgnoreCase("WMQI"))
						{
							newMsg.setStringProperty("Status",errorCode);
							newMsg.setStringProperty("Description", errorDescription);
						}
						try
						{
							if(wireFormat.equalsIgnoreCase("CwBO"))
							{
								finalBOResponse = ((BusObjMsgObject)msgObject).serialize();
							}
							else
							{
								finalBOResponse = msgFormatter.convertBOtoString((BusObjMsgObject)msgObject, wireFormat);
							}
						}
						catch(UnknownMimeTypeException ume)
						{
							WMQISession.log(this.logAndTrace, "WMQIReceive : WireFormat unknown " + ume);
						}
					}
					else
					{
						// Any object that is not a BusObjMsgObject must be an UntypedMsgObject, or
						// this cast throws.
						UntypedMsgObject cwMsgObj = (UntypedMsgObject)msgObject;
						finalBOResponse = cwMsgObj.getMsg().toString();
					}
				}

				else
				{
					//Some error occurred log it and send message to fault queue
					//send the message to fault queue. 
					finalBOResponse = strMsg;
					if(this.brokerType.equalsIgnoreCase("WMQI"))
					{
						errorCode = "-1";
						newMsg.setStringProperty("Status", errorCode );
						newMsg.setStringProperty("Description", errorString);
					}
				}
				newMsg.setText(finalBOResponse);
				newMsg.setJMSMessageID(msgId);				
				// The correlation id carries the incoming message id so the requester can match
				// the response to its request.
				newMsg.setJMSCorrelationID(msgId);				
				if(this.brokerType.equalsIgnoreCase("WMQI"))
				{
					newMsg.setJMSType(jmsType);
				}
				if(WMQISession.traceEnabled)
				{
					WMQISession.trace(logAndTrace, "WMQIReceive.sendMessage Sending response message to "+ qName 
							+ " Queue and the message is :" + newMsg.toString());
				}
				
				// Sent with the default priority and the delivery mode and expiry chosen in the constructor.
				qSender.send(newMsg,deliveryMode,priority,timeToLive);
				qSender.close();
				}
				finally
				{
					// Closes the session, and with it the sender if a step above threw.
					qSession.close();
				}
			}
		}
		/**
		* Stops the receiving threads and releases the thread pool.
		*/
		public void stop() throws Exception
		{
			try
			{
				threadPool.stop(true);
				threadPool.destroy();
			}
			catch(Exception e) {}
			finally
			{
				// The pool is cleared even if stopping it throws. getMessage cannot be used after
				// stop.
				threadPool = null;
			}
		}

		/**
		  Returns true if the JMS Type indicates this is a Broker Header (MRM message),
		  false otherwise.
		*/

		boolean isBOHeader(String jmsType)
		{
		   String validPrefix = "mcd://mrm";

		   if (jmsType.startsWith(validPrefix))
		   {
			return true;
		   }
		   else
		   {
			return false;
		   }
		}
}
