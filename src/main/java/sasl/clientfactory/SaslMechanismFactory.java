/*
 * Builds the result object for PLAIN or DIGEST-MD5, the two names that getSupportedMechanisms
 * reports.
 */
package sasl.clientfactory;

import com.novell.sasl.client.DigestMD5SaslClient;

import java.util.Map;

import org.apache.a.a.a.b.c;

public class SaslMechanismFactory
{
   public c createClient(String[] mechanisms,
			String authorizationId, String protocol, String serverName,
			Map<String,?> props, org.apache.a.a.a.a.a.b cbh)
   {
      c client = null;
                                                                                
      // Walks the caller's list in order and uses the first name it knows, so
      // {"DIGEST-MD5","PLAIN"} yields the DIGEST-MD5 client. Unknown names are skipped, and a list
      // with no known name returns null.
      for (String mechanism : mechanisms)
      {
         if ("PLAIN".equals(mechanism))
         {
            // This branch passes only the authorization id and callback handler, so protocol,
            // server name and props go unused on it.
            client = new org.apache.c.a.a.a.a_2(authorizationId, cbh);
            break;
         }
         else if ("DIGEST-MD5".equals(mechanism))
         {
            client = DigestMD5SaslClient.getClient(authorizationId, protocol, serverName, props, cbh);
            break;
         }
      }
                                                                                
      return client;                                                                                
   }
                                                                                
   /**
    * Ignores props and builds a new array on every call.
    */
   public String[] getSupportedMechanisms(Map<String,?> props)
   {
      return new String[] { "PLAIN", "DIGEST-MD5" };
   }
}
