/*
 * Loads the normal, over and down pictures through the parent applet, waits until all are loaded,
 * then listens to the parent's mouse events. Crossing the normal picture's edge toggles m_bOver
 * and redraws. A press inside draws the down picture and calls OnButton with the id, and a release
 * inside redraws the over picture. Drawing goes straight to the parent's getGraphics().
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

// A picture button drawn on the applet: it follows the applet's own mouse events inside its rectangle
class ControlButton2 implements MouseListener, MouseMotionListener
{
	private RemoteControl m_Parent;
	private int      m_nID;
	private Image[]  m_Images;   // normal, over, down
	private int      m_x;
	private int      m_y;
	private boolean  m_bOver;

	ControlButton2(URL base,int id,String normal,String over,String down,int x,int y,RemoteControl parent)
	{
		m_Parent=parent;
		m_nID=id;
		m_x=x;
		m_y=y;
		m_Images=new Image[]{parent.getImage(base,normal),parent.getImage(base,over),parent.getImage(base,down)};
		MediaTracker tracker=new MediaTracker(parent);
		for(Image image : m_Images) tracker.addImage(image,0);
		try
		{
			// The wait matters because an Image's getWidth and getHeight give -1 until known,
			// which would make inside() false everywhere. An interrupt is ignored.
			tracker.waitForAll();
		}
		catch(InterruptedException e)
		{
		}
		parent.addMouseListener(this);
		parent.addMouseMotionListener(this);
	}
	// state: -1 normal, 0 pointer over, 1 pressed
	public void DrawButton(Graphics g,int state)
	{
		// state+1 picks index 0, 1 or 2; any other state throws ArrayIndexOutOfBoundsException.
		g.drawImage(m_Images[state+1],m_x,m_y,m_Parent);
	}
	private boolean inside(MouseEvent e)
	{
		return e.getX()>=m_x && e.getY()>=m_y
			&& e.getX()<m_x+m_Images[0].getWidth(m_Parent) && e.getY()<m_y+m_Images[0].getHeight(m_Parent);
	}
	public void mouseMoved(MouseEvent e)
	{
		if(inside(e)==m_bOver) return;
		m_bOver=!m_bOver;
		DrawButton(m_Parent.getGraphics(),m_bOver ? 0 : -1);
	}
	public void mouseDragged(MouseEvent e)
	{
		mouseMoved(e);
	}
	public void mouseExited(MouseEvent e)
	{
		mouseMoved(e);
	}
	public void mouseEntered(MouseEvent e)
	{
	}
	public void mouseClicked(MouseEvent e)
	{
	}
	public void mousePressed(MouseEvent e)
	{
		if(!inside(e)) return;
		DrawButton(m_Parent.getGraphics(),1);
		m_Parent.OnButton(m_nID);
	}
	public void mouseReleased(MouseEvent e)
	{
		if(inside(e)) DrawButton(m_Parent.getGraphics(),0);
	}
}
