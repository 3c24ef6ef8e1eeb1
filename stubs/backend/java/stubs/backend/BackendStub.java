/*
 * JUnit rule that starts the stub backend (BackendServer, the stand-in for the app's API, GraphQL,
 * media, upload and keyword hosts) on 127.0.0.1:443 before a test and stops it after. The test JVM
 * reaches it through the hosts file and trust store that pom.xml's surefire argLine names.
 */
package stubs.backend;

import org.junit.rules.ExternalResource;

/** Use as {@code @Rule public BackendStub backend = new BackendStub();} */
public class BackendStub extends ExternalResource {

    private BackendServer server;

    /** The running server's state, for a test that changes or reads it (for example to refuse a token). */
    public Store store() { return server.store; }

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(443, System.getProperty("stubs.backend.keystore", "target/stub-tls/backend.p12")).start();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
