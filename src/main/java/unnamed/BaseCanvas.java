/*
 * A canvas base that passes game actions, full screen, repaints, screen height, commands and title
 * through to the GameApp instance. It keeps its own command set and title, and pushes changes to
 * the app right away only while shown is set. Commands from outside are handed to the ScreenOwner.
 * Input and show/hide callbacks do nothing until a subclass overrides them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseCanvas implements InputListener {
    private ScreenOwner owner;
    boolean shown;
    public CommandSet commands;
    String title;

    protected BaseCanvas() {
    }

    public int getGameAction(int keyCode) {
        return GameApp.getInstance().getGameAction(keyCode);
    }

    public void setFullScreen(boolean fullScreen) {
        // Any exception from the full-screen switch is swallowed, so callers never see it fail.
        try {
            GameApp.setFullScreen(fullScreen);
        } catch (Exception e) {
        }

    }

    protected void keyReleased(int keyCode) {
    }

    protected void keyRepeated(int keyCode) {
    }

    protected void keyPressed(int keyCode) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    public final void refresh() {
        GameApp app = GameApp.getInstance();
        // Does nothing when no app instance exists yet.
        if (app != null) {
            app.refreshDisplay();
        }
    }

    public final void serviceRepaints() {
        GameApp.getInstance().serviceRepaints();
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    protected abstract void paint(Graphics graphics);

    public void pointerMoved(int x, int y) {
    }

    public boolean isShown() {
        return this.shown;
    }

    public int getScreenHeight() {
        return GameApp.getScreenHeight();
    }

    public void setScreenOwner(ScreenOwner owner) {
        this.owner = owner;
    }

    public void addCommand(Command command) {
        if (this.commands == null) {
            this.commands = new CommandSet();
        }

        // Read before add, so the app is only told about a command that was not already in the
        // set, and only while shown; a hidden canvas just records it.
        boolean isNew = !this.commands.contains(command);
        this.commands.add(command);
        if (isNew && this.shown) {
            GameApp.getInstance().addCommand(command);
        }

    }

    public void removeCommand(Command command) {
        if (this.commands == null) {
            return;
        }

        this.commands.remove(command);
        // The app drops the command only when the set no longer holds it after the removal.
        if (this.shown && !this.commands.contains(command)) {
            GameApp.getInstance().removeCommand(command);
        }

    }

    // Hands a command to the screen's owner.
    void dispatchCommand(Command command) {
        // With no owner set, the command is dropped.
        if (this.owner != null) {
            this.owner.onCommand(command, this);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        // While hidden, only the stored title changes.
        if (this.shown) {
            GameApp.getInstance().setTitle(title);
        }

    }

    public String getTitle() {
        return this.title;
    }
}
