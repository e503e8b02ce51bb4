// Stand-in for the pan/tilt/zoom mount's server, a device that can't be had here.
// One port serves the applet's files over plain HTTP ("GET ...") and answers its packages,
// read and written with the project's own ProxyHelper; the mount is just three numbers.
// Usage: java -cp target/classes:target/test-classes PtzServer PORT FOLDER ACCESSCODE user:password...
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves one connection at a time: a GET first line gets a folder file or a 404, and any other
 * line is decrypted as one package. A login with the access code and the account's password opens
 * session S1, then S2. A known session's cli_reqpos adds pan and tilt offsets, or zeroes them on
 * H, H, and sets a positive zoom; non-FAIL replies carry pan:tilt:zoom.
 */
public class PtzServer extends Thread
{
	private final ServerSocket m_Socket;
	private final File m_Folder;
	private final String m_AccessCode;
	private final Map<String,String> m_Accounts=new HashMap<>();
	final Map<String,String> m_Sessions=new HashMap<>();   // session id -> user
	volatile int m_nPan;
	volatile int m_nTilt;
	volatile int m_nZoom=100;
	volatile int m_nPolls;   // cli_pos packages answered

	public PtzServer(int port,File folder,String accessCode,String... accounts) throws IOException
	{
		m_Socket=new ServerSocket(port);
		m_Folder=folder;
		m_AccessCode=accessCode;
		for(String account : accounts)
		{
			int p=account.indexOf(':');
			m_Accounts.put(account.substring(0,p),account.substring(p+1));
		}
		setDaemon(true);
	}
	public static void main(String[] args) throws IOException
	{
		String[] accounts=java.util.Arrays.copyOfRange(args,3,args.length);
		PtzServer server=new PtzServer(Integer.parseInt(args[0]),new File(args[1]),args[2],accounts);
		System.out.println("serving "+args[1]+" on port "+server.getPort());
		server.run();
	}
	public int getPort()
	{
		return m_Socket.getLocalPort();
	}
	public void close() throws IOException
	{
		m_Socket.close();
	}
	public void run()
	{
		while(!m_Socket.isClosed())
		{
			try(Socket s=m_Socket.accept())
			{
				BufferedReader in=new BufferedReader(new InputStreamReader(s.getInputStream(),StandardCharsets.ISO_8859_1));
				String line=in.readLine();
				OutputStream out=s.getOutputStream();
				if(line==null) continue;
				if(line.startsWith("GET ")) sendFile(line.split(" ")[1].substring(1),in,out);
				else out.write(answer(line).getBytes(StandardCharsets.ISO_8859_1));
			}
			catch(IOException | RuntimeException e)
			{
				if(!m_Socket.isClosed()) System.out.println("error: "+e);
			}
		}
	}
	private void sendFile(String name,BufferedReader in,OutputStream out) throws IOException
	{
		for(String header=in.readLine();header!=null && !header.isEmpty();header=in.readLine());
		File f=new File(m_Folder,name);
		if(!f.isFile())
		{
			out.write("HTTP/1.0 404 Not Found\r\nConnection: close\r\n\r\n".getBytes());
			return;
		}
		out.write(("HTTP/1.0 200 OK\r\nContent-Length: "+f.length()+"\r\nConnection: close\r\n\r\n").getBytes());
		Files.copy(f.toPath(),out);
	}
	synchronized String answer(String line)
	{
		ProxyHelper p=new ProxyHelper();
		p.preGetFirst(p.Decrypt(line));
		p.GetFirst();   // head
		String command=p.GetFirst();
		String who=p.GetFirst();
		String reply="FAIL";
		if(command.equals("cli_login"))
		{
			String user=p.GetFirst();
			if(who.equals(m_AccessCode) && p.GetFirst().equals(m_Accounts.get(user)))
			{
				String session="S"+(m_Sessions.size()+1);
				m_Sessions.put(session,user);
				reply=p.SocketAdd("SUCC",session);
			}
			who=user;
		}
		else if(m_Sessions.containsKey(who) && (command.equals("cli_pos") || command.equals("cli_reqpos")))
		{
			if(command.equals("cli_pos")) m_nPolls++;
			if(command.equals("cli_reqpos"))
			{
				String pan=p.GetFirst();
				String tilt=p.GetFirst();
				int zoom=Integer.parseInt(p.GetFirst());
				if(pan.equals("H") && tilt.equals("H"))
				{
					m_nPan=0;
					m_nTilt=0;
				}
				else
				{
					m_nPan+=Integer.parseInt(pan);
					m_nTilt+=Integer.parseInt(tilt);
				}
				if(zoom>0) m_nZoom=zoom;
			}
			reply="SUCC";
		}
		String position=m_nPan+":"+m_nTilt+":"+m_nZoom;
		System.out.println(command+" "+who+" "+(reply.equals("FAIL") ? "refused" : position));
		if(!reply.equals("FAIL")) reply=p.SocketAdd(reply,position);
		return p.Encrypt(p.SocketFormPackage(reply));
	}
}
