/*
 * Each test starts a PtzServer on a free port with access code "code", opens the applet in an
 * AppletHost pointed at it, and drives it with mouse, key and action events run on the event
 * thread. Results are read back from the server's pan, tilt, zoom, sessions and poll count.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Each job through the applet as its host joins it, against the server stand-in
class RemoteControlTest
{
	private PtzServer server;
	private AppletHost host;

	private void serve(String... accounts) throws Exception
	{
		// Port 0 lets the system pick a free port, read back by getPort().
		server=new PtzServer(0,new File("target/classes"),"code",accounts);
	}
	private RemoteControl open(String... accounts) throws Exception
	{
		serve(accounts);
		server.start();
		return host();
	}
	private RemoteControl host() throws Exception
	{
		// The accesscode parameter matches the server's "code"; answer() refuses cli_login with
		// any other code.
		host=new AppletHost("http://localhost:"+server.getPort()+"/","accesscode=code");
		return host.m_Applet;
	}
	@AfterEach
	void close() throws Exception
	{
		host.m_Applet.stop();
		host.dispose();
		server.close();
	}
	// on the event thread, as AWT hands events on
	private void dispatch(AWTEvent e) throws Exception
	{
		// invokeAndWait returns only after the event is handled, so the next assertion sees its
		// effect.
		EventQueue.invokeAndWait(() -> ((Component)e.getSource()).dispatchEvent(e));
	}
	private void press(int x,int y) throws Exception
	{
		for(int id : new int[]{MouseEvent.MOUSE_PRESSED,MouseEvent.MOUSE_RELEASED})
			dispatch(new MouseEvent(host.m_Applet,id,0,0,x,y,1,false,MouseEvent.BUTTON1));
	}
	private void key(int id,int code) throws Exception
	{
		dispatch(new KeyEvent(host.m_Applet,id,0,0,code,KeyEvent.CHAR_UNDEFINED));
	}
	private void assertPosition(int pan,int tilt,int zoom)
	{
		assertEquals(pan+":"+tilt+":"+zoom,server.m_nPan+":"+server.m_nTilt+":"+server.m_nZoom);
	}
	private void submit(String user,String password) throws Exception
	{
		((TextField)host.m_Applet.getComponent(1)).setText(user);
		((TextField)host.m_Applet.getComponent(3)).setText(password);
		Button submit=(Button)host.m_Applet.getComponent(4);
		dispatch(new ActionEvent(submit,ActionEvent.ACTION_PERFORMED,"Submit"));
	}

	@Test
	void guestStartShowsThePanelAtTheMountsPosition() throws Exception
	{
		serve("guest:nothing");
		server.m_nZoom=300;
		server.start();
		// With no submit, the server still holds a guest session, "S1" as the first, and the
		// applet has no components left.
		assertEquals(0,host().getComponentCount());
		assertEquals("guest",server.m_Sessions.get("S1"));
		press(180,10);         // Zoom In, before any polling
		// 310 is 300 plus one step of 10, so the zoom read from the server was used, not 100.
		assertPosition(0,0,310);
	}

	@Test
	void logInThroughTheForm() throws Exception
	{
		RemoteControl applet=open("ann:secret");
		submit("ann","wrong");
		assertEquals("login failed",applet.m_TextUserID.getText());
		assertEquals("",((TextField)applet.getComponent(3)).getText());
		submit("ann","secret");
		assertEquals(0,applet.getComponentCount());
		assertEquals("ann",server.m_Sessions.get("S1"));
		press(40,70);
		assertPosition(2,0,100);
	}

	@Test
	void noServerIsASocketError() throws Exception
	{
		serve();
		// The port was bound and then freed, so the applet's connection is refused.
		server.close();   // nothing listens on its port
		host();
		submit("ann","secret");
		assertEquals("socket error",host.m_Applet.m_TextUserID.getText());
	}

	@Test
	void panTiltHomeAndZoomButtons() throws Exception
	{
		open("guest:nothing");
		press(40,70);          // Left: 2, then 6
		press(40,70);
		assertPosition(8,0,100);
		press(130,70);         // Right
		press(80,45);          // Up
		assertPosition(6,-2,100);
		press(80,100);         // Down
		assertPosition(6,0,100);
		for(int i=0;i<8;i++) press(130,70);   // 2, 6, 9 ... at most 21
		// Pan was 6 and ends at -98, so the eight Right steps add to 104.
		assertPosition(6-104,0,100);
		press(90,70);          // Home
		assertPosition(0,0,100);
		press(180,10);         // Zoom In
		assertPosition(0,0,110);
		for(int i=0;i<11;i++) press(180,30);   // Zoom Out, down to 10
		// Eleven steps of 10 from 110 reach 0; answer() ignores a zoom of 0 or below, so 10 is
		// expected either way.
		assertPosition(0,0,10);
	}

	@Test
	void keyboardActsOncePerPress() throws Exception
	{
		open("guest:nothing");
		key(KeyEvent.KEY_PRESSED,KeyEvent.VK_LEFT);
		key(KeyEvent.KEY_PRESSED,KeyEvent.VK_LEFT);
		// The second press has no release between, as with key repeat, and moves nothing.
		assertPosition(2,0,100);
		key(KeyEvent.KEY_RELEASED,KeyEvent.VK_LEFT);
		key(KeyEvent.KEY_PRESSED,KeyEvent.VK_ADD);
		assertPosition(2,0,110);
	}

	@Test
	void livePositionUntilStop() throws Exception
	{
		RemoteControl applet=open("guest:nothing");
		server.m_nZoom=300;    // as through another session
		Thread.sleep(1500);
		assertEquals(1,server.m_nPolls);   // one polling thread
		press(180,10);
		assertPosition(0,0,310);
		applet.stop();
		Thread.sleep(1100);
		server.m_nZoom=200;
		Thread.sleep(1500);
		press(180,10);
		// 320 rather than 210 shows no poll fetched the server's 200 after stop().
		assertPosition(0,0,320);
	}

	@Test
	void logoShowsTheMakersPage() throws Exception
	{
		open("guest:nothing");
		press(180,100);
		// AppletHost.showDocument records the URL in m_Shown.
		assertEquals("http://www.vendor.example",host.m_Shown.toString());
	}
}
