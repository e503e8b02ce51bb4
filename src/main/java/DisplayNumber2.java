import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

// One of the panel's number fields: its picture with the number drawn on it
class DisplayNumber2
{
	private RemoteControl m_Parent;
	private int    m_nID;     // 0 pan, 1 tilt, 2 zoom
	private Image  m_Image;
	private int    m_x;
	private int    m_y;

	DisplayNumber2(URL base,int id,String picture,int x,int y,RemoteControl parent)
	{
		m_Parent=parent;
		m_nID=id;
		m_Image=parent.getImage(base,picture);
		m_x=x;
		m_y=y;
	}
	public void UpdateNumber(int n)
	{
		Graphics g=m_Parent.getGraphics();
		if(g==null) return;
		g.drawImage(m_Image,m_x,m_y,m_Parent);
		g.setColor(Color.black);
		// a zoom below 0 is a mount without zoom
		g.drawString(m_nID==2 && n<0 ? "N" : Integer.toString(n),m_x+4,m_y+14);
		g.dispose();
	}
}
