// Builds and reads the packages that the applet and its server exchange:
// fields split by '\u0002', the head first, a new line at the end.
class ProxyHelper
{
	private static final String HEAD="@!#$&*%()_+&^%%$#&()_@#%^%^%";
	private static final String SEPARATOR="\u0002";
	private static final String END="\n";
	private static final String KEY="RemoteControl";
	private String[] m_Fields={};
	private int      m_nNext;

	public String SocketAdd(String strPackage,String strField)
	{
		if(strPackage.equals("null")) return strField;
		return strPackage+SEPARATOR+strField;
	}
	public String SocketFormPackage(String strPackage)
	{
		return SocketAdd(HEAD,strPackage)+END;
	}
	// each char but the end becomes four letters 'A'..'P', keyed by its place
	public String Encrypt(String strPlain)
	{
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<strPlain.length();i++)
		{
			char c=strPlain.charAt(i);
			if(END.indexOf(c)>=0)
			{
				sb.append(c);
				continue;
			}
			int v=c^KEY.charAt(i%KEY.length());
			for(int shift=12;shift>=0;shift-=4) sb.append((char)('A'+(v>>shift&15)));
		}
		return sb.toString();
	}
	public String Decrypt(String strCipher)
	{
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<strCipher.length();)
		{
			char c=strCipher.charAt(i);
			if(END.indexOf(c)>=0)
			{
				sb.append(c);
				i++;
				continue;
			}
			if(i+4>strCipher.length()) return "failed";
			int v=0;
			for(int n=0;n<4;n++)
			{
				int d=strCipher.charAt(i++)-'A';
				if(d<0 || d>15) return "failed";
				v=v<<4|d;
			}
			sb.append((char)(v^KEY.charAt(sb.length()%KEY.length())));
		}
		return sb.toString();
	}
	public void preGetFirst(String strPackage)
	{
		if(strPackage.endsWith(END)) strPackage=strPackage.substring(0,strPackage.length()-END.length());
		m_Fields=strPackage.split(SEPARATOR,-1);
		m_nNext=0;
	}
	// the next field, or "" past the last one
	public String GetFirst()
	{
		if(m_nNext>=m_Fields.length) return "";
		return m_Fields[m_nNext++];
	}
}
