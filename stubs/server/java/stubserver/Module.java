package stubserver;

/**
 * One area of the stand-in backend. A module registers its endpoints on the router and answers
 * from the shared store; StubServer.MODULES lists the modules that are loaded.
 */
public interface Module {
    void register(Router r, Store s);
}
