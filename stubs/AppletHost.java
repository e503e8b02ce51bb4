// Does a browser's part for the RemoteControl applet, as no applet host runs here:
// a window of the panel's size that hands the applet its code base and page parameters,
// calls init() and start(), and stop() and destroy() when it is closed.
// Usage: java -cp target/classes:target/test-classes AppletHost http://localhost:PORT/ accesscode=CODE
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppletHost extends Frame implements AppletStub, AppletContext
{
	final RemoteControl m_Applet=new RemoteControl();
	private final URL m_CodeBase;
	private final Map<String,String> m_Parameters=new HashMap<>();
	URL m_Shown;   // the last page the applet asked to show

	public AppletHost(String codeBase,String... parameters) throws Exception
	{
		super("Remote Control");
		m_CodeBase=new URL(codeBase);
		for(String parameter : parameters)
		{
			int p=parameter.indexOf('=');
			m_Parameters.put(parameter.substring(0,p),parameter.substring(p+1));
		}
		m_Applet.setStub(this);
		m_Applet.setVisible(false);
		add(m_Applet);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				m_Applet.stop();
				m_Applet.destroy();
				System.exit(0);
			}
		});
		addNotify();
		setSize(220+getInsets().left+getInsets().right,130+getInsets().top+getInsets().bottom);
		setVisible(true);
		// as a browser does: init() while the applet is hidden, then show it with the focus, then start()
		m_Applet.init();
		EventQueue.invokeAndWait(() -> { m_Applet.setVisible(true); validate(); m_Applet.requestFocus(); });
		m_Applet.start();
	}
	public static void main(String[] args) throws Exception
	{
		new AppletHost(args[0],java.util.Arrays.copyOfRange(args,1,args.length));
	}
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return m_CodeBase; }
	public URL getCodeBase() { return m_CodeBase; }
	public String getParameter(String name) { return m_Parameters.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width,int height) { }

	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton((Applet)m_Applet)); }
	public void showDocument(URL url) { showDocument(url,"_self"); }
	public void showDocument(URL url,String target)
	{
		m_Shown=url;
		try
		{
			Desktop.getDesktop().browse(url.toURI());
		}
		catch(Exception e)
		{
			System.out.println("open in a browser: "+url);
		}
	}
	public void showStatus(String status) { System.out.println(status); }
	public void setStream(String key,InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
