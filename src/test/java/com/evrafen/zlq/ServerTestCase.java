package com.evrafen.zlq;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Base of the job tests: the server stand-in runs for each test and the app points at it. */
public abstract class ServerTestCase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
