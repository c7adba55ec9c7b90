// Stand-in for the consent SDK's executor: it runs the consent work at once.
package consent;

public final class ConsentExecutor {

    public void execute(Runnable work) {
        work.run();
    }
}
