package app.listeners;

public final class NoOpErrorCallback implements c.a.c.q.a_2 {

    /**
     * One shared instance; errors reported to it are discarded.
     */
    public static final NoOpErrorCallback INSTANCE = new NoOpErrorCallback();

    @Override
    public void a(c.a.c.u error) {
    }
}
