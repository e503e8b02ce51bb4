/*
 * Performs one request and reply over a new TCP connection for each call. TalkToServer opens a
 * socket to the host and port given at construction, writes the whole string and flushes it, then
 * reads bytes until the server closes the stream, and finally closes the connection. Any failure
 * along the way comes back as the string "failed", and so does a reply longer than the 1024-byte
 * buffer.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

class SocketHelper 
{
	private String m_Server;
	private int    m_Port;
	private Socket m_Socket;
	private BufferedInputStream  m_Input;
	private BufferedOutputStream m_Output;
	private final int MAX_RECV_BUFF_SIZE=1024;

  SocketHelper(String host,int port) 
  {
	super();
	m_Server=host;
	m_Port=port;
  }
  private boolean openServer()
  {
       try
       {
	       m_Socket=new Socket(m_Server,m_Port);
       }
       catch(UnknownHostException e)
       {
	  	    return false;
       }
       catch(IOException e)
       {
	             return false;
       }
       try
       {
	             m_Input=new BufferedInputStream(m_Socket.getInputStream());
	             m_Output=new BufferedOutputStream(m_Socket.getOutputStream());
       }
       catch(IOException e)
       {
             return false;
       }
       try
       {
             // With this timeout, a read in receiveMessage that waits ten seconds without data
             // throws, and the exchange returns "failed".
             m_Socket.setSoTimeout(10000);
       }
       catch(SocketException e)
       {
             return false;
       }
       return true;       
  }
  private boolean closeServer()
  {
	 try
	 {
		m_Socket.close();
		m_Input.close();
		m_Output.close();
	 }
	 catch(IOException e)
	 {
		return false;
	 }
	 return true;
  }
  private boolean sendMessage(String strMessage)
  {
	  try
	  {
		m_Output.write(strMessage.getBytes(),0,strMessage.length());
		m_Output.flush();
	  }
	  catch (IOException e)
	  {
		return false;
	  }
	  return true;
  }
  private String receiveMessage()
  { 
        byte[] recvBuff=new byte[MAX_RECV_BUFF_SIZE];
        int arrayIndex=0;
        int r;
        try
	{
            // read until the server closes the connection
            while((r=m_Input.read()) != -1)
            {
               // The check runs before each store, so a reply of exactly 1024 bytes fits, but a
               // 1025th byte turns the whole reply into "failed".
               if(arrayIndex>=MAX_RECV_BUFF_SIZE)
               {
                   return "failed";
               }
               recvBuff[arrayIndex++]=(byte)r;
            }
	}
        catch(IOException e)
        {       
            return "failed";
        }
        // The bytes are decoded with the platform's default charset.
        return new String(recvBuff,0,arrayIndex);
   }
   
  public String TalkToServer(String strSend)
  {                
       String strRecv="failed";
       if(!openServer()) return strRecv;
       if(!sendMessage(strSend))
       {
            closeServer();
            return strRecv;
       }
       // The reply ends only when the server closes its side, so a server that keeps the
       // connection open is cut off by the read timeout.
       strRecv=receiveMessage();
       closeServer();
       return strRecv;
   }
}
