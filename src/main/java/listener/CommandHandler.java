package listener;

/**
 * Marker of a handler of push-socket commands, registered with SocketBinder.registerCommandHandler.
 */
public interface CommandHandler {
}
