/*
 * Picks an authentication mechanism through the single built-in SaslMechanismFactory. It asks that
 * factory which names it supports, and if any requested name matches, the factory builds the
 * result; otherwise null is returned.
 */
package sasl.clientfactory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import org.apache.a.a.a.b.c;

public class SaslClientSelector 
{ 
	 /**
	  * Puts one new factory in a Hashtable as its only key so callers can reach it through an
	  * Enumeration; the Object values are never read.
	  */
	 public static Enumeration<SaslMechanismFactory> getFactories()
	 {
		 Hashtable<SaslMechanismFactory, Object> ht = new Hashtable<SaslMechanismFactory, Object>();
		 ht.put(new SaslMechanismFactory(), new Object());

		 return ht.keys();
	 }

	
	public static c createSaslClient(String[] mechanisms,
		String authorizationId, String protocol,	String serverName,
		Map<String,?> props, org.apache.a.a.a.a.a.b cbh)
	{
		Enumeration factories;
		c mech_selected;
		// A null array fails fast with a NullPointerException carrying the key "auth.33". An empty
		// array finds no match and returns null.
		if (mechanisms == null) {

			throw new NullPointerException("auth.33");
		}

		mech_selected = null;

		factories = SaslClientSelector.getFactories();
		// Takes only the first element, which is safe because getFactories yields exactly one.
		SaslMechanismFactory f = (SaslMechanismFactory)factories.nextElement();
		boolean supported = false;
		String mechs[] = f.getSupportedMechanisms(null);
		if (mechs != null) {
			// Stops at the first supported name found among the requested ones. For example, a
			// request of {"CRAM-MD5","PLAIN"} matches PLAIN. The whole requested array, not just
			// the match, is then passed to createClient, which chooses by its own order.
			outer :
			for (int i=0; i<mechs.length; i++) {
				for (int j=0; j<mechanisms.length; j++) {

					if (mechs[i].equals(mechanisms[j])) {
			        	supported = true;
			        	break outer;
				    }
				}
			}

		}
    	
		if (supported) {
			mech_selected = f.createClient(mechanisms, authorizationId, protocol,
			serverName, props, cbh);
		}	

		return mech_selected;
	}
  
}
