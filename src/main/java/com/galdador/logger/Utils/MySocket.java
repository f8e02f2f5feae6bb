/*
 * Declares a Socket subclass that adds nothing to Socket.
 */
package com.galdador.logger.Utils;

import java.net.Socket;

public class MySocket extends Socket {

}
