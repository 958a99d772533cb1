/*
 * Runs one networking job for DataSharingActivity, chosen by mode, and every job works through
 * shared activity fields: the UDP sockets, the receiver list, pendingMessage, sendIndex and
 * sending. Modes 1 and 3 loop until the sockets are closed. Mode 2 closes them after broadcasting
 * a departure message. Mode 4 pushes three tables to each receiver over TCP and posts one
 * follow-up task per receiver, which the default branch counts on the UI thread.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;

import app.model.DeviceInfo;
import com.solrivo.android.main.utility.AppUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataSharingTask implements Runnable
{
	public final int mode;
	public final DataSharingActivity activity;
	/**
	 * Set only on the follow-up tasks that mode 4 creates; the default branch reads it to pick the
	 * final message.
	 */
	private boolean sendFailed;
	
	public DataSharingTask(DataSharingActivity activity, int mode) 
	{
		this.mode = mode;
		this.activity = activity;
	}
	
	@Override
	public void run() 
	{
		switch(mode)
		{
			case 0:
			{
				DataSharingActivity a = activity;
				
		        try 
		        {
				    a.receiverAdapter.clearExpired();
				    //10 second timeout
		        	a.handler.postDelayed(
		        			a.timeoutTask, 10000);
		        } 
		        catch (Exception e) 
		        {
		            e.printStackTrace();
		        }
		        
				break;
			}
			
			case 1:
			{
				DataSharingActivity tsix = activity;
				
		        byte[] buffer = new byte[1000];
		        // The packet is reused for every receive, so at most 1000 bytes of a datagram are
		        // kept. The string is built from the offset and length, so only the bytes received
		        // are decoded.
		        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		        while (true) 
		        {
		            try 
		            {
		            	DatagramSocket socket = tsix.receiveSocket;
		            	boolean isClosed = socket == null 
		            			|| socket.isClosed();
		            	
		            	// Closing the socket from another thread makes receive throw. The
		            	// exception is logged and the next pass exits here, so this check is the
		            	// loop's only way out.
		            	if(isClosed) break;
		            	
		            	tsix.receiveSocket.receive(packet);
		                String message = new String(
		                		packet.getData(), packet.getOffset(), 
		                		packet.getLength(), StandardCharsets.UTF_8);
		                
		                String senderIp = packet.getAddress().getHostAddress();

		                DataSharingActivity.handleDeviceMessage(tsix, message, senderIp);
		            } 
		            catch (Exception e) 
		            {
		                e.printStackTrace();
		            }
		        }
		        
				break;
			}
			
			case 2:
			{
				DataSharingActivity activity = this.activity;
				
		        try 
		        {
		        	//Before closing sockets notify others
		            DatagramSocket sendSocket = activity.sendSocket;
		        	
		        	JSONObject object = new JSONObject();

	        		String msg = null;

	        		try 
	        		{
	        			// Prepare JSONObject to send
	        			object.put("type", "device_left");
	        			object.put("device_id", activity.deviceId);

	        			msg = object.toString();
	        		} 
	        		catch (JSONException e) 
	        		{
	        			e.printStackTrace();
	        		}

	        		// Send client message to UDP
	        		AppUtils.sendPacket(sendSocket, msg,  activity.broadcastAddress);
		        	
		        	if(activity.sendSocket != null) activity.sendSocket.close();
		        	if(activity.receiveSocket != null) activity.receiveSocket.close();
				} 
		        catch (Exception e) 
				{
		            e.printStackTrace();
				}
		        
				break;
			}
			
			case 3:
			{
				DataSharingActivity a = activity;
				
				while(true)
				{
					DatagramSocket socket = a.sendSocket;

					if(socket == null || socket.isClosed()) 
						break;

					// send a broadcast packet everyone knows me
					boolean isNotPrepared = a.pendingMessage == null;

					// Built once and kept on the activity, so later passes resend the same text
					// while it stays non-null.
					if(isNotPrepared)
						a.pendingMessage = 
						DataSharingActivity.buildDeviceInfo(a);

					AppUtils.sendPacket(a.sendSocket, a.pendingMessage, a.broadcastAddress);

					try 
					{
						Thread.sleep(1000);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
				
				break;
			}
			
			case 4:
			{
				DataSharingActivity a = activity;

				// Not reset per receiver, so once one send fails, every later completion task also
				// carries true. With three receivers where the second fails, the tasks carry
				// false, true, true, and the last one reports failure.
				boolean anyFailed = false;

				for (int i = 0; i < a.receiverAdapter.items.size(); i++) 
				{
					Socket tcpSocket = null;

					PrintWriter out = null;

					String host = ((DeviceInfo) a.receiverAdapter.items.get(i)).address;

					try 
					{
						tcpSocket = new Socket();
						tcpSocket.connect(new InetSocketAddress(host, 48123));

						 out = new PrintWriter(new OutputStreamWriter(tcpSocket.getOutputStream()));

						a.sendStartMarker(out);

						a.sendTable("wn_history_new", out);
						a.sendTable("wn_lwp_new", out);
						a.sendTable("wn_word_of_day", out);

						a.sendEndMarker(out);

						out.flush();
						// PrintWriter keeps a write error to itself instead of throwing it.
						if (out.checkError()) anyFailed = true;

					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						anyFailed = true;
						
					}
					finally
					{
						try 
						{
							if (out != null) out.close();
							if (tcpSocket != null) tcpSocket.close();
						}
						catch (IOException e) 
						{
							e.printStackTrace();
						}
					}
					
					// One completion task per receiver, run on the UI thread, so the default
					// branch counts them one at a time.
					DataSharingTask done = new DataSharingTask(a, 5);
					done.sendFailed = anyFailed;
					a.runOnUiThread(done);
				}
				
				break;
			}
			
			default:
			{
				activity.sendIndex++;

				// With two receivers, the second task makes sendIndex 2 and shows the message
				// chosen by its own sendFailed.
				if (activity.sendIndex == activity.receiverAdapter.items.size()) 
				{
					Activity a = activity;
					a.runOnUiThread(new UiTaskRunnable(a, sendFailed ? "Sending Failed" : "Sending Completed",  12));

					activity.sendIndex = 0;
					activity.sending = false;
				}
				
				break;
			}
		}
	}
}
