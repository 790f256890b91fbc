/*
 * Holds one HTTP reply's status and body; the defaults -1 and null mean no status or no body was
 * obtained.
 */
package com.elrilor.view.business.cloudmessage;

public class HttpResponse2 {

    private int code;
    private String body;

    public HttpResponse2() {
        code = -1;
        body = null;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
