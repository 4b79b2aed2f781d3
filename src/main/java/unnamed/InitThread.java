/*
 * Runs game initialisation on its own thread, then sets the app's load state to 0 and clears its
 * loading flag.
 */
package unnamed;

class InitThread extends Thread {
    private final GameApp app;

    InitThread(GameApp app) {
        this.app = app;
    }

    public void run() {
        this.app.initGame();
        GameApp.setLoadState(this.app, 0);
        GameApp.setLoading(this.app, false);
    }
}
