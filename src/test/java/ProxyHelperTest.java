/*
 * Checks that a built, encrypted, decrypted and split package reads back head, fields, then "",
 * and that Decrypt answers "failed" to bad input.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ProxyHelperTest
{
	@Test
	void packageReadsBackFieldByField()
	{
		ProxyHelper p=new ProxyHelper();
		String sent=p.Encrypt(p.SocketFormPackage(p.SocketAdd(p.SocketAdd("null","SUCC"),"3:-4:N")));
		p.preGetFirst(p.Decrypt(sent));
		assertEquals("@!#$&*%()_+&^%%$#&()_@#%^%^%",p.GetFirst());
		assertEquals("SUCC",p.GetFirst());
		assertEquals("3:-4:N",p.GetFirst());
		assertEquals("",p.GetFirst());
	}

	@Test
	void decryptRefusesWhatItCannotDecode()
	{
		ProxyHelper p=new ProxyHelper();
		assertEquals("failed",p.Decrypt("HTTP/1.0 404"));
		// Dropping one letter leaves 15, so the last block is short.
		assertEquals("failed",p.Decrypt(p.Encrypt("SUCC").substring(1)));
	}
}
