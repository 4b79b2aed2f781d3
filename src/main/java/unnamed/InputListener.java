package unnamed;

/**
 * What GameApp.show takes and what ScreenOwner.onCommand names as the sender.
 */
public interface InputListener {
}
