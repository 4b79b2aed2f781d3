/*
 * Keeps one app per MIDlet that owns a single CanvasHost and routes everything to the BaseCanvas
 * held in current. getInstance shows a blank canvas and starts InitThread; until setLoading(false)
 * runs, show only records the requested screen in current, and that pending screen is shown
 * afterwards on the event thread. Each key, pointer and command callback forwards to current and
 * then asks the host for a repaint. show swaps title, command sets and onHide/onShow between the
 * old and new screen, and it and the setLoading runnable hold the app's lock so current and
 * loading change together.
 */
package unnamed;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * One per MIDlet: puts the program's screens on the phone's display through one CanvasHost, and
 * hands the host's paint, keys, pointer and commands to the screen shown.
 */
public class GameApp implements CommandListener, Surface {
    /**
     * Replaced when getInstance is given a different MIDlet; the no-argument getInstance returns
     * null before the first call with a MIDlet.
     */
    private static GameApp instance;
    private final MIDlet midlet;
    private final Display display;
    final CanvasHost host;
    BaseCanvas current;
    /**
     * True until setLoading clears it; while true, show records the screen without showing it.
     */
    private boolean loading = true;
    private int loadState;

    private GameApp(MIDlet midlet) {
        this.midlet = midlet;
        this.display = Display.getDisplay(midlet);
        this.host = new CanvasHost(this);
    }

    // A blank canvas is shown while InitThread puts the host on the display.
    public static GameApp getInstance(MIDlet midlet) {
        // Compares by identity, so a new MIDlet object gets a fresh app, host and init thread even
        // when an app already exists.
        if (instance == null || instance.midlet != midlet) {
            instance = new GameApp(midlet);
            instance.display.setCurrent(new BlankCanvas());
            new InitThread(instance).start();
        }

        return instance;
    }

    public static GameApp getInstance() {
        return instance;
    }

    void initGame() {
        this.host.setCommandListener(this);
        this.display.setCurrent(this.host);
    }

    static void setLoadState(GameApp app, int state) {
        app.loadState = state;
    }

    // Runs on the display's event thread, after the host's showNotify has turned full screen on;
    // a screen asked for while loading is shown then.
    static void setLoading(final GameApp app, final boolean loading) {
        // Posted with callSerially so the change of loading and any deferred show run on the event
        // thread, after the events already queued.
        app.callSerially(new Runnable() {
            public void run() {
                synchronized (app) {
                    app.loading = loading;
                    BaseCanvas pending = app.current;
                    // A screen recorded while loading has shown false, because show returned
                    // before setting it; current is cleared first so show does not take the
                    // pending screen as the old one and call its onHide and remove its commands.
                    if (!loading && pending != null && !pending.shown) {
                        app.current = null;
                        app.show(pending);
                    }
                }
            }
        });
    }

    // The host turns full screen on each time it becomes current (back from the phone's command
    // menu, say): after that, the shown screen sets its own mode again.
    void showNotify() {
        callSerially(new Runnable() {
            public void run() {
                BaseCanvas screen = current;
                // Skips a screen that was only recorded while loading and has not been shown yet.
                if (screen != null && screen.shown) {
                    screen.onShow();
                }
            }
        });
    }

    public synchronized void show(InputListener listener) {
        BaseCanvas next = (BaseCanvas) listener;
        // While loading, a later call replaces an earlier pending screen, so only the last one
        // asked for is shown.
        if (this.loading) {
            this.current = next;
            return;
        }

        // The old commands go before the new ones come: Command.equals makes two Back commands
        // equal.
        BaseCanvas old = this.current;
        // Null on the first show, when there is no screen to hide.
        if (old != null) {
            old.shown = false;
            old.onHide();
            setCommands(old.commands, false);
        }

        this.current = next;
        next.shown = true;
        setTitle(next.title);
        setCommands(next.commands, true);
        next.onShow();
        refreshDisplay();
    }

    private void setCommands(CommandSet commands, boolean add) {
        // A null set adds or removes nothing.
        for (int i = 0; commands != null && i < commands.size(); i++) {
            if (add) {
                addCommand((Command) commands.get(i));
            } else {
                removeCommand((Command) commands.get(i));
            }
        }
    }

    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        // current is read once into a local so that the null check and the call see the same
        // screen even if show runs meanwhile; each callback below does the same.
        BaseCanvas screen = this.current;
        if (screen != null) {
            screen.dispatchCommand((Command) command);
            // Repaints after the command, since it may have changed the screen's state.
            refreshDisplay();
        }
    }

    public void paint(Graphics g) {
        BaseCanvas screen = this.current;
        if (screen != null) {
            screen.paint(g);
        }
    }

    public void keyPressed(int keyCode) {
        BaseCanvas screen = this.current;
        if (screen != null) {
            screen.keyPressed(keyCode);
            refreshDisplay();
        }
    }

    public void keyReleased(int keyCode) {
        BaseCanvas screen = this.current;
        if (screen != null) {
            screen.keyReleased(keyCode);
            refreshDisplay();
        }
    }

    public void keyRepeated(int keyCode) {
        BaseCanvas screen = this.current;
        if (screen != null) {
            screen.keyRepeated(keyCode);
            refreshDisplay();
        }
    }

    public void pointerPressed(int x, int y) {
        BaseCanvas screen = this.current;
        if (screen != null) {
            screen.pointerPressed(x, y);
            refreshDisplay();
        }
    }

    public void pointerReleased(int x, int y) {
        BaseCanvas screen = this.current;
        if (screen != null) {
            screen.pointerReleased(x, y);
            refreshDisplay();
        }
    }

    public void pointerDragged(int x, int y) {
        BaseCanvas screen = this.current;
        if (screen != null) {
            screen.pointerDragged(x, y);
            refreshDisplay();
        }
    }

    public void callSerially(Runnable runnable) {
        this.display.callSerially(runnable);
    }

    public int getGameAction(int keyCode) {
        return this.host.getGameAction(keyCode);
    }

    public void refreshDisplay() {
        this.host.repaint();
    }

    public void serviceRepaints() {
        this.host.serviceRepaints();
    }

    public void repaintArea(int x, int y, int w, int h) {
        this.host.repaint(x, y, w, h);
    }

    public void addCommand(Command command) {
        this.host.addCommand(command);
    }

    public void removeCommand(Command command) {
        this.host.removeCommand(command);
    }

    public void setTitle(String title) {
        this.host.setTitle(title);
    }

    /**
     * Throws NullPointerException if called before getInstance(MIDlet) has created the app.
     */
    public static void setFullScreen(boolean fullScreen) {
        instance.host.setFullScreenMode(fullScreen);
    }

    public static int getScreenHeight() {
        return instance.host.getHeight();
    }
}
