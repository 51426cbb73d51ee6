package com.zalvavex.iptv.models.server;

/**
 * A server entry.
 */
public class Server {

    public Server() {
    }
}
