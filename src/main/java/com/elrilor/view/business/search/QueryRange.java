/*
 * Mutable start and end strings, both null until set, passed to getRegionServers.
 */
package com.elrilor.view.business.search;

public class QueryRange {
    public String start = null;
    public String end  = null;
}
