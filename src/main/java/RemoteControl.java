import java.applet.Applet;
import java.awt.Button;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.MalformedURLException;
import java.net.URL;

// Remote pan/tilt/zoom control applet
public class RemoteControl extends Applet  implements Runnable, KeyListener, ActionListener
{
    // Remote control interface
    private Image    m_Back;    
    private URL      m_Url;
    private ControlButton2 m_Left;
    private ControlButton2 m_Right;
    private ControlButton2 m_Up;
    private ControlButton2 m_Down;
    private ControlButton2 m_Home;
    private ControlButton2 m_ZoomIn;
    private ControlButton2 m_ZoomOut;
    private ControlButton2 m_Web;

    private DisplayNumber2 m_cPan;
    private DisplayNumber2 m_cTilt;
    private DisplayNumber2 m_cZoom;
    
    private int      m_nPan;    
    private int      m_nTilt;
    private int      m_nZoom;
    
    private int      m_nStep;
    private int      m_nZoomStep;
    
    private volatile Thread  m_DisplayTimer = null; 
    private volatile boolean m_DisplayTimerStop;  
    private volatile boolean m_bFailed;
	 private boolean  m_bFinished;
	
    private int    m_nStepL;
    private int    m_nStepR;
    private int    m_nStepU;
    private int    m_nStepD;
    private int    m_nZoomStepIn;
    private int    m_nZoomStepOut;
   
    private int         m_nFailReason;
    private Label  	    m_labelUserID;  
    public TextField 	m_TextUserID;
    private Label      	m_labelPassword;
    private TextField  	m_TextPassword;
    private Button	    m_buttonSubmit;
      
    private String   m_UserID;  
    private String   m_Password;
    private String   m_Server;  
    private int      m_LoadPort;
    private int      m_TalkPort;
    private String   m_AccessCode;
    private String   m_SessionID;
    
    private void initInterface()
    {  
		 m_Back=getImage(m_Url,"Panel.gif");     	
		 m_Left=new ControlButton2(m_Url,1,"Left.gif","LeftOn.gif","LeftDn.gif",32,65,this);
		 m_Right=new ControlButton2(m_Url,2,"Right.gif","RightOn.gif","RightDn.gif",123,66,this);
		 m_Up=new ControlButton2(m_Url,3,"Up.gif","UpOn.gif","UpDn.gif",75,42,this);
		 m_Down=new ControlButton2(m_Url,4,"Down.gif","DownOn.gif","DownDn.gif",74,97,this);
		 m_Home=new ControlButton2(m_Url,5,"Home.gif","HomeOn.gif","HomeDn.gif",84,67,this);
		 m_ZoomIn=new ControlButton2(m_Url,6,"ZoomIn.gif","ZoomInOn.gif","ZoomInDn.gif",174,6,this);
		 m_ZoomOut=new ControlButton2(m_Url,7,"ZoomOut.gif","ZoomOutOn.gif","ZoomOutDn.gif",174,25,this);
		 m_Web=new ControlButton2(m_Url,8,"Logo.gif","LogoOn.gif","LogoDn.gif",164,92,this);

		 m_cPan=new DisplayNumber2(m_Url,0,"Pan.gif",22,22,this);
		 m_cTilt=new DisplayNumber2(m_Url,1,"Tilt.gif",70,22,this);
		 m_cZoom=new DisplayNumber2(m_Url,2,"Zoom.gif",134,22,this);		
		 m_nStep=3;
		 m_nStepL=0;
		 m_nStepR=0;
		 m_nStepU=0;
		 m_nStepD=0;
		 m_nZoomStepIn=0;
		 m_nZoomStepOut=0;
		 m_nZoomStep=10;
		m_bFailed=false;
		
		this.addKeyListener(this); 
		this.requestFocus();
		m_bFinished=false;
		 

    }
    public void init()
    {
		
      m_Url=getCodeBase();
        
      m_Server=m_Url.getHost();
	  m_LoadPort = m_Url.getPort();
		if (m_LoadPort<0) 
		{
			m_LoadPort=80;
		}
   	  m_TalkPort=m_LoadPort;
		m_AccessCode=getParameter("accesscode");	
		
		
      // try a guest login first; show the login panel if it fails
		m_nFailReason=1; 
		m_UserID="guest";
		m_Password="nothing";
		if(Login(false).equals("failed")) InitializeInputPanel();          
		else 
		{   	
			initInterface();
		}
			
	
		  
    }
    private void InitializeInputPanel()
    {	
		  
		 setLayout(null);
		 Insets in=getInsets();
		 m_labelUserID = new Label("User ID: ");
		 add(m_labelUserID);
		 m_labelUserID.setBounds(5+in.left,40+in.top,60,20);
				
		m_TextUserID = new TextField(10);
		add(m_TextUserID);
		m_TextUserID.setBounds(65+in.left,40+in.top,120,20);
				
		m_labelPassword = new Label("Password: ");
		add(m_labelPassword);
		m_labelPassword.setBounds(5+in.left,65+in.top,60,20);
				
		m_TextPassword = new TextField(10);
		m_TextPassword.setEchoChar('*');
		add(m_TextPassword);
		m_TextPassword.setBounds(65+in.left,65+in.top,120,20);
	
		m_buttonSubmit = new Button("Submit");
		add(m_buttonSubmit);
		m_buttonSubmit.setBounds(70+in.left,95+in.top,60,20);
		m_buttonSubmit.addActionListener(this);
    }
  public synchronized void OnButton(int n)
  {
		if(m_nFailReason!=0) return;
	   if(n==8)
		{	
			try
			{
				getAppletContext().showDocument(new URL("http://www.vendor.example"), "name");
			}
			catch(MalformedURLException e){
            	}
		}
		else if(n>=1 && n<=4)
		{
			//Left
			int nPanStep=0,nTiltStep=0;
			if(n==1)
			{
				m_nStepL++;
				if(m_nStepL>=7) m_nStepL=7;
				m_nStepR=0;
				m_nStepU=0;
				m_nStepD=0;
				m_nZoomStepIn=0;
				m_nZoomStepOut=0;
				
				nPanStep=m_nStepL*m_nStep;
				if(m_nStepL==1) nPanStep=2;

					nTiltStep=0;
			}
			if(n==2)
			{
				//Right
				m_nStepL=0;
				m_nStepR++;
				if(m_nStepR>=7) m_nStepR=7;
				m_nStepU=0;
				m_nStepD=0;
				m_nZoomStepIn=0;
				m_nZoomStepOut=0;

				nPanStep=-m_nStepR*m_nStep;
				if(m_nStepR==1) nPanStep=-2;

				nTiltStep=0;
			}
			if(n==3)
			{
				//Up
				m_nStepL=0;
				m_nStepR=0;
				m_nStepU++;
				if(m_nStepU>=7) m_nStepU=7;
				m_nStepD=0;
				m_nZoomStepIn=0;
				m_nZoomStepOut=0;

				nPanStep=0;
				nTiltStep=-m_nStepU*m_nStep;
				if(m_nStepU==1) nTiltStep=-2;

			}
			if(n==4)
			{
				//Down
				m_nStepL=0;
				m_nStepR=0;
				m_nStepU=0;
				m_nStepD++;
				if(m_nStepD>=7) m_nStepD=7;
				m_nZoomStepIn=0;
				m_nZoomStepOut=0;

				nPanStep=0;
				nTiltStep=m_nStepD*m_nStep;
				if(m_nStepD==1) nTiltStep=2;

			}
			ControlTrackerPod(nPanStep,nTiltStep,0,1);
		}
		else if(n==5)
		{
			//Home
			m_nStepL=0;
			m_nStepR=0;
			m_nStepU=0;
			m_nStepD=0;
			m_nZoomStepIn=0;
			m_nZoomStepOut=0;
			ControlTrackerPod(1111,1111,0,1);
		}
		else if(n==6 || n==7)
		{
			if(n==6)
			{
				//Zoom In
				m_nStepL=0;
				m_nStepR=0;
				m_nStepU=0;
				m_nStepD=0;

				m_nZoomStepIn++;
				m_nZoomStepOut=0;
				if(m_nZoomStepIn>=4) m_nZoomStepIn=4;
				m_nZoom=m_nZoom+m_nZoomStep;
				if(m_nZoom>500) m_nZoom=500;
			}
			if(n==7)
			{
				m_nStepL=0;
				m_nStepR=0;
				m_nStepU=0;
				m_nStepD=0;
				m_nZoomStepIn=0;			

				m_nZoomStepOut++;
				if(m_nZoomStepOut>=4) m_nZoomStepOut=4;
				m_nZoom=m_nZoom-m_nZoomStep;
				if(m_nZoom<10) m_nZoom=10;
			}
			ControlTrackerPod(0,0,m_nZoom,1);
		}
		
         
    }
    public void UpdateNumber(int p,int t,int z)
    {
		
		m_nPan=p;
		m_nTilt=t;
		m_nZoom=z;
		m_cPan.UpdateNumber(p);
		m_cTilt.UpdateNumber(t);
		m_cZoom.UpdateNumber(z);
    }
    public void paint(Graphics g)
    { 
         if(m_nFailReason!=0)
	 {
       		Font ft=new Font("Verdana",Font.BOLD,14);
       		g.setFont(ft);
       		g.drawString("Remote Access Login",30,25); 
        	return;
	  }  
         g.drawImage(m_Back,0,0,this);   
         UpdateNumber(m_nPan,m_nTilt,m_nZoom); 
    }
 
    /**
     * Extract pan,tilt,zoom from string.
     */
    private void getXYZ(String returnString)
    {
        int p=returnString.indexOf(':');
        String sPan=returnString.substring(0,p);
        String sTiltZoom=returnString.substring(p+1);
        p=sTiltZoom.indexOf(':');
        String sTilt=sTiltZoom.substring(0,p);
        String sZoom=sTiltZoom.substring(p+1);
        
        m_nPan=Integer.parseInt(sPan,10);
        m_nTilt=Integer.parseInt(sTilt,10);
        if(sZoom.equals("N"))
        {
            m_nZoom=-1;
        }
        else
        {
            m_nZoom=Integer.parseInt(sZoom,10);
        }                    
    }
  
    public void keyTyped(KeyEvent e)
    {		
    }

    public void keyPressed(KeyEvent e)
    {
	 	if(m_nFailReason!=0) return;
    	 	if(m_bFinished) return;    	 	
         int k=e.getKeyCode();

         Graphics g=getGraphics();
         if(k==KeyEvent.VK_LEFT || k==KeyEvent.VK_NUMPAD4)
         {
           m_Left.DrawButton(g,1);
           OnButton(1);
         }
         if(k==KeyEvent.VK_RIGHT || k==KeyEvent.VK_NUMPAD6)
         {
           m_Right.DrawButton(g,1);
           OnButton(2);
         }
         if(k==KeyEvent.VK_UP || k==KeyEvent.VK_NUMPAD8)
         {
           m_Up.DrawButton(g,1);
           OnButton(3);
         }     
         if(k==KeyEvent.VK_DOWN || k==KeyEvent.VK_NUMPAD2)
         {
           m_Down.DrawButton(g,1);
           OnButton(4);
         }
         if(k==KeyEvent.VK_HOME || k==KeyEvent.VK_NUMPAD5)
         {
           m_Home.DrawButton(g,1);
           OnButton(5);
         }
         if(k==KeyEvent.VK_ADD)
         {
           m_ZoomIn.DrawButton(g,1);
           OnButton(6);
         }     
         if(k==KeyEvent.VK_SUBTRACT)
         {
           m_ZoomOut.DrawButton(g,1);
            OnButton(7);
         }
         m_bFinished=true;
    }
    public void keyReleased(KeyEvent e)
    {
	 	if(m_nFailReason!=0) return;
    	 	m_bFinished=false;    	 	
        int k=e.getKeyCode();
        
        Graphics g=getGraphics();
        if(k==KeyEvent.VK_LEFT || k==KeyEvent.VK_NUMPAD4)
        {
          m_Left.DrawButton(g,-1);
        }
        if(k==KeyEvent.VK_RIGHT || k==KeyEvent.VK_NUMPAD6)
        {
          m_Right.DrawButton(g,-1);
        }
        if(k==KeyEvent.VK_UP || k==KeyEvent.VK_NUMPAD8)
        {
          m_Up.DrawButton(g,-1);
        }  
        if(k==KeyEvent.VK_DOWN || k==KeyEvent.VK_NUMPAD2)
        {
           m_Down.DrawButton(g,-1);
        } 
        if(k==KeyEvent.VK_HOME || k==KeyEvent.VK_NUMPAD5)
        {
           m_Home.DrawButton(g,-1);
        } 
        if(k==KeyEvent.VK_ADD)
        {
           m_ZoomIn.DrawButton(g,-1);
         }     
         if(k==KeyEvent.VK_SUBTRACT)
         {
            m_ZoomOut.DrawButton(g,-1);
         } 
    }

	  /**
	    * Login
	    *
	    * Return "Success" or "failed"
	    **/

	  private String Login(boolean bVisible)
	  {
	        SocketHelper sh;
	        ProxyHelper tmpProxy=new ProxyHelper();

	        String SendToServer="null";
	        SendToServer=tmpProxy.SocketAdd(SendToServer,"cli_login");
	        SendToServer=tmpProxy.SocketAdd(SendToServer,m_AccessCode);
	        SendToServer=tmpProxy.SocketAdd(SendToServer,m_UserID);
	        SendToServer=tmpProxy.SocketAdd(SendToServer,m_Password);
	        SendToServer=tmpProxy.SocketFormPackage(SendToServer);
	        SendToServer=tmpProxy.Encrypt(SendToServer);

	        // talking to server
	        sh=new SocketHelper(m_Server,m_TalkPort);
	        String sRecv=sh.TalkToServer(SendToServer);
	        if(sRecv.equals("failed"))
	        {   
	        	//User ID area.
	        	if(bVisible)
	        	{
	        		m_TextUserID.setText("socket error");
	        		m_TextPassword.setText("");
	        	}
	          	return "failed";
	        }
	          
	        sRecv=tmpProxy.Decrypt(sRecv);
	        if(sRecv.equals("failed"))
	        {
	        	if(bVisible)
	        	{
	        		m_TextUserID.setText("Unknown package");
	        		m_TextPassword.setText("");
	        	}
	          	return "failed";
	        }
	            
	        tmpProxy.preGetFirst(sRecv);
	        if(!tmpProxy.GetFirst().equals("@!#$&*%()_+&^%%$#&()_@#%^%^%"))
	        {
	        	if(bVisible)
	        	{
	        		m_TextUserID.setText("login error package head");
	        		m_TextPassword.setText("");
	        	}
	          	return "failed";
	        }
	        if(!tmpProxy.GetFirst().equals("SUCC"))
	        {
	        	if(bVisible)
	        	{
	        		m_TextUserID.setText("login failed");
	        		m_TextPassword.setText("");
	        	}
	          	return "failed";
	        }
	        m_SessionID=tmpProxy.GetFirst();
	        getXYZ(tmpProxy.GetFirst());
	        m_nFailReason=0;
	        return "Success";
	  }
    
    public void actionPerformed(ActionEvent e) 
    {
		String str = e.getActionCommand();
		m_nFailReason=1;
		if (str.equals("Submit"))
		{  
			m_UserID=m_TextUserID.getText().trim();  
			m_Password=m_TextPassword.getText().trim();  
		       	
			if(!Login(true).equals("failed"))
			{
				m_buttonSubmit.removeActionListener(this);
				remove(m_buttonSubmit);
				remove(m_TextUserID);
				remove(m_TextPassword);
				remove(m_labelUserID);
				remove(m_labelPassword);
				initInterface();
				repaint();
				start();
			}
		}		
	 		
    }     
    private synchronized void ControlTrackerPod(int NewP,int NewT,int NewZ,int cmdType)
    {
	    ProxyHelper tmpProxy=new ProxyHelper();
	    String SendToServer="null";   
	    if(cmdType==0)
	    {
	    	SendToServer=tmpProxy.SocketAdd(SendToServer,"cli_pos");
	    }
	    else
	    {
	    	SendToServer=tmpProxy.SocketAdd(SendToServer,"cli_reqpos");
	    }
	    SendToServer=tmpProxy.SocketAdd(SendToServer,m_SessionID);
	
	    String Separator="\u0002";
	
	    if(cmdType!=0)
	    {
		    String Param;
		    if(NewP==1111 && NewT==1111)
		    {	
				Param="H"+Separator+"H"+Separator+NewZ;
			}
			else
			{
				Param=NewP+Separator+NewT+Separator+NewZ;
			}
			SendToServer=tmpProxy.SocketAdd(SendToServer,Param);
		 }
		
		
    	 	SendToServer=tmpProxy.SocketFormPackage(SendToServer);
		SendToServer=tmpProxy.Encrypt(SendToServer);
	
		SocketHelper sh=new SocketHelper(m_Server,m_TalkPort);
		String sRecv=sh.TalkToServer(SendToServer);
		if(sRecv.equals("failed")) return;
		tmpProxy.preGetFirst(tmpProxy.Decrypt(sRecv));
		if(!tmpProxy.GetFirst().equals("@!#$&*%()_+&^%%$#&()_@#%^%^%")) return;
		if(!tmpProxy.GetFirst().equals("SUCC")) return;

		// get x,y,z   
		
		getXYZ(tmpProxy.GetFirst());
		
		UpdateNumber(m_nPan,m_nTilt,m_nZoom);
    }

    public void start() 
    {
         if(m_nFailReason!=0)return;
         m_DisplayTimerStop=false; 
         m_bFailed=false; 
         m_DisplayTimer=new Thread(this);
         m_DisplayTimer.start(); 
    }     
    public void run()
    {
	     
            if(m_nFailReason!=0)return;
            while(true)
            {
    	       	try 
    	       	{
			        // poll the current position once a second
			        while(!m_bFailed)
			        {
		            		
			            Thread.sleep(1000); 
			            if(m_DisplayTimerStop || m_DisplayTimer!=Thread.currentThread()) return; 
		            		 
			            ControlTrackerPod(0,0,0,0);             
			        }
			        return;
    		   }
    		   catch (InterruptedException e)
    		   {
    		        m_bFailed=true; 
    		   }
	     }
    }
    public void stop() 
    {  
    	   if(m_nFailReason!=0) 
    	   {
    	   	return;
    	   }
	m_DisplayTimer=null;
	m_DisplayTimerStop=true;
	m_bFailed=true;    	   
	     
    }   
}
