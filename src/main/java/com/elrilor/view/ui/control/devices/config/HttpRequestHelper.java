/*
 * Builds and runs one HTTP request described by a RequestInfo, with Digest credentials scoped to
 * the host and port of the request URL. execute builds a client with createClient, then a request
 * with createRequest, then runs it and returns the response to the caller. An IOException from any
 * of these steps releases whatever was created so far and yields null.
 */
package com.elrilor.view.ui.control.devices.config;

import com.elrilor.view.ui.control.devices.config.entity.RequestInfo;
import com.elrilor.view.util.Logger;

import java.io.IOException;
import java.net.URL;

import org.apache.b.b.a.a_2;
import org.apache.b.b.c.d;
import org.apache.b.h.b.e;
import org.apache.b.h.b.k;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;

public final class HttpRequestHelper {
    public static HttpResponse execute(RequestInfo request) {
        d response = null;
        e httpclient = null;
        HttpRequestBase httpRequest = null;
        try {
			httpclient = createClient(request);
	        httpRequest = createRequest(request);
	        // response is assigned only after this call returns, so in the catch block below it is
	        // still null.
	        response = httpclient.a(httpRequest);
        } catch (IOException e) {
			try {
				if (response != null) {
					response.close();
				}
			} catch (IOException e1) {
				Logger.error("HttpCredential","HttpCredential  " + e1.getMessage());
			}
			// Aborting releases the request's connection if it was already built.
			if (httpRequest != null) {
				httpRequest.abort();
			}
			try {
				if(httpclient != null) {
					httpclient.close();
				}
			} catch (IOException e1) {
				Logger.error("HttpCredential", "HttpCredential  " + e1.getMessage());
			}
        }
        return response;
    }

	private static HttpRequestBase createRequest(RequestInfo request) {
		HttpRequestBase httpRequest;
		// A null method throws NullPointerException, because switching on a null String does so;
		// any unknown method falls back to GET.
		switch (request.getMethod()) {
		case "GET":
			httpRequest = new HttpGet(request.getUrl());
			break;
		case "POST":
			HttpPost postRequest = new HttpPost(request.getUrl());
			// POST and PUT send the request data as a UTF-8 text/xml body.
			StringEntity postEntity = new StringEntity(request.getData(), "utf-8");
			postEntity.setContentType("text/xml; charset=utf-8");
			postRequest.setEntity(postEntity);
			httpRequest = postRequest;
			break;
		case "PUT":
			HttpPut putRequest = new HttpPut(request.getUrl());
			StringEntity putEntity = new StringEntity(request.getData(), "utf-8");
			putEntity.setContentType("text/xml; charset=utf-8");
			putRequest.setEntity(putEntity);
			httpRequest = putRequest;
			break;
		case "DELETE":
			httpRequest = new HttpDelete(request.getUrl());
			break;
		default:
			httpRequest = new HttpGet(request.getUrl());
			break;
		}
		return httpRequest;
	}

	private static e createClient(RequestInfo request) {
		try {
			// A malformed URL throws MalformedURLException, an IOException, which is rethrown
			// unchecked and caught in execute.
			URL url = new URL(request.getUrl());
			a_2 config = a_2.q().b(3750).a();
			CredentialsProvider provider = new BasicCredentialsProvider();
			
		    // url.getPort() is -1 when the URL has no explicit port, which AuthScope treats as any
		    // port; the null realm matches any realm.
		    provider.setCredentials(new AuthScope(url.getHost(), url.getPort(), null, "Digest"),
		            new UsernamePasswordCredentials(request.getUsername(), request.getPassword()));
		    return k.a().a(config).a(provider).b();
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the cast is never checked and the
		// original throwable propagates unchanged; nothing is ever returned.
		throw (T) thrown;
	}
}
