/*
 * Keeps a TCP connection to the push server and exchanges JSON messages, each terminated by
 * '<EOF>'. While command handlers are registered, this binder is a BackgroundWorker job. Its
 * excute reconnects when needed, drains available bytes into a buffer, splits out complete
 * messages and passes each to ProccessMessage. Incoming commands go to every weakly held handler
 * and are answered with one combined result. Incoming results are matched by CommandID against
 * commands sent with SendCommand. Network-change callbacks toggle availability, pinging on
 * recovery and closing on loss, and a ping timeout closes a silent connection.
 */
package com.galdador.logger.Utils;

import android.text.TextUtils;

import config.ConfigStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import listener.CommandHandler;
import handlers.NetworkChangedHandler;
import listener.SeekBarListener;

public class SocketBinder implements NetworkChangedHandler, SeekBarListener {
    MySocket _socket;
    boolean networkAvailable;
    /**
     * Handlers are keyed by hashCode and held weakly, so a garbage-collected handler drops out at
     * the next incoming command instead of being kept alive here.
     */
    HashMap<Integer, WeakReference<CommandHandler>> _CommandHandlers = new HashMap<Integer, WeakReference<CommandHandler>>();
    /**
     * Collects keys of collected handlers while one command is dispatched; it is emptied right
     * after those keys are removed.
     */
    ArrayList<Integer> invalidICommandHandlers = new ArrayList<Integer>();
    String ServerIP;
    int port;
    BufferedInputStream in;
    /**
     * Holds raw characters until a full terminated message is present. Any tail after the last
     * terminator stays here for the next excute call.
     */
    StringBuilder sbReadBuffer;
    Date lastPingTime;
    Date lastReceiveTime;
    /**
     * Commands sent but not yet answered, keyed by CommandID. SendCommand purges entries 15
     * seconds old or more.
     */
    HashMap<Integer, SocketCommand> pendingCommands = new HashMap<Integer, SocketCommand>();
    final String CommandEOF="<EOF>";
    public static Boolean TraceLog()
    {
        return false;
    }
    public static Boolean getLogMode()
    {
        // Always false while TraceLog returns false, whatever the develop mode.
        return Utils.getDevelopMode()&&TraceLog();
    }

    /**
     * Handles one decoded message, which may carry a Command, a Result or both. A Command is
     * offered to every live handler and answered with one SocketResult whose Results list holds
     * each non-null handler reply; for example, two replies give 'Command handled(2)'. A Result
     * with CommandID above zero calls onComplete on the matching pending command and removes it.
     * Any exception, such as malformed JSON, is printed and the message is dropped.
     */
    public void ProccessMessage(String msg) {
        SocketMessage socketMessage = null;
        try {
            // Set before parsing, so even an unparsable message counts as traffic for the
            // idle-ping check in excute.
            lastReceiveTime = new Date();
            socketMessage = (SocketMessage) Utils.fromJson(msg, SocketMessage.class);
            if (TraceLog())
            {
                Utils.toastText("ReceivedSocket:\n" + msg ,true);
            }
            if (socketMessage != null && socketMessage.Command != null && !TextUtils.isEmpty(socketMessage.Command.Command)) {
                //正式處理對方來的Command
                SocketMessage socketResultMsg = new SocketMessage();
                socketResultMsg.Result = new SocketResult();
                socketResultMsg.Result.CommandID = socketMessage.Command.CommandID;
                SocketResult temResult = null;
                CommandHandler _onMessageReceiveHandler = null;
                for (Map.Entry<Integer, WeakReference<CommandHandler>> HandlerKeyValue : _CommandHandlers.entrySet()) {
                    _onMessageReceiveHandler = HandlerKeyValue.getValue().get();
                    if (_onMessageReceiveHandler == null) {
                        //如果從弱參考取不到，註記它
                        invalidICommandHandlers.add(HandlerKeyValue.getKey());
                    } else {

                        temResult =onCommand(socketMessage.Command, _onMessageReceiveHandler);
                        if (temResult != null) {
                            socketResultMsg.Result.Results.add(temResult);
                        }
                    }
                }
                //清除無效的listener
                for (Integer removeKey : invalidICommandHandlers) {
                    unregisterCommandHandler(removeKey);
                }
                invalidICommandHandlers.clear();
                //回覆一個Result給對方
                socketResultMsg.Result.success = true;
                socketResultMsg.Result.ProcessorName = "CommandHub";
                int count = socketResultMsg.Result.Results.size();
                if (count == 0) {
                    socketResultMsg.Result.message = "Command not handled!!";
                } else {
                    socketResultMsg.Result.message = "Command handled(" + count + ")";
                }
                socketResultMsg.Result.CommandID = socketMessage.Command.CommandID;
                sendMessage(Utils.toJson(socketResultMsg));

            }
            if (socketMessage != null && socketMessage.Result != null && socketMessage.Result.CommandID > 0) {
                //通知發出Command的callback
                pendingCommands.get(socketMessage.Result.CommandID).onComplete(socketMessage.Result);
                //Remove
                pendingCommands.remove(socketMessage.Result.CommandID);
                if (TraceLog())
                {
                    Utils.toastText("SocketReply: \n Command(" + pendingCommands.get(socketMessage.Result.CommandID).Command + ") \n Result(" + (socketMessage.Result.success ? "success" : "fail") + ") \n Message:(" + socketMessage.Result.message + ")" ,true);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends first, then records the command so ProccessMessage can match its reply by CommandID.
     * The purge then drops every pending command created 15000 ms or more before this call, so
     * later replies to those commands are no longer tracked.
     */
    public void SendCommand(SocketCommand command) {
        SocketMessage socketMessage = new SocketMessage();
        socketMessage.Command = command;
        String msg = Utils.toJson(socketMessage, SocketMessage.class);
        sendMessage(msg);
        //放到 Pending queue來等結果
        pendingCommands.put(command.CommandID, command);
        //回收快到期者
        ArrayList<Integer> pendingCommandToRemove = new ArrayList<Integer>();
        // Expired IDs are gathered first and removed in a second loop, which keeps the map
        // unchanged during iteration.
        for (SocketCommand pendingCommand : pendingCommands.values()) {
            if ((new Date().getTime() - pendingCommand.CreatedTime.getTime()) >= 15000L) {
                pendingCommandToRemove.add(pendingCommand.CommandID);
            }
        }
        for (Integer cmdID : pendingCommandToRemove) {
            pendingCommands.remove(cmdID);
        }
    }

    /**
     * Does nothing while the network is marked unavailable. Otherwise it reconnects a closed or
     * unconnected socket, resetting the input stream and buffer. It then drains the bytes
     * available without blocking, processes every complete message, and runs the ping and
     * registration checks. Always returns false.
     */
    @Override
    public boolean excute() {
        //判斷進來的時候有沒有網路
        if (networkAvailable) {
            try {
                //先判斷socket有沒有在接通狀態
                if (getSocket().isClosed() || !getSocket().isConnected()) {
                    //關閉readstream
                    if(in!=null)
                        in.close();
                    // A failed connect closes and nulls the socket, so getSocket hands the next
                    // call a fresh one.
                    if (!connect(ServerIP, port)) {
                        return false;
                    } else {
                        //reset inputstream and reader
                        in = new BufferedInputStream(getSocket().getInputStream());
                        sbReadBuffer = new StringBuilder();
                    }
                }
                // Because the loop checks available() first, it never blocks. Each byte is
                // appended as one char.
                while (in.available() > 0) {
                    //因為能讀data所以肯定有網路(即使cable被拔掉)
                    networkAvailable = true;
                    // Any received data cancels an outstanding ping timeout.
                    pingTime = null;
                    sbReadBuffer.append((char)in.read());
                }
                // For a buffer 'A<EOF>B<EOF>C', A is processed, then B, and 'C' stays in the
                // buffer to wait for its terminator.
                while (sbReadBuffer.indexOf(CommandEOF) != -1) {
                    String[] msgParts = sbReadBuffer.toString().split(CommandEOF);

                    String msg = msgParts[0];
                    String remaining = "";
                    if (msgParts.length > 1) {
                        remaining = sbReadBuffer.toString().replace(msg + CommandEOF, "");
                    }
                    ProccessMessage(msg);
                    sbReadBuffer = new StringBuilder(remaining);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // With a ping outstanding, going more than pingTimeout (15000 ms) without data closes
            // the socket, and the next excute reconnects. With no ping outstanding, a ping is sent
            // only after 20 minutes (1200000 ms) without data, and only if the last ping was over
            // 3 minutes (180000 ms) ago.
            if (pingTime != null) {
                if ((new Date().getTime() - pingTime.getTime()) > pingTimeout) {
                    close();// 當ping timeout 清表示刷呆
                    pingTime = null;
                }
            } else if ((new Date().getTime() - lastReceiveTime.getTime()) >= 1200000 && (new Date().getTime() - lastPingTime.getTime()) > 180000L) {
                    Ping();
            }
            // Registration is retried on every pass until isSocketRegistered is set.
            if (!isSocketRegistered) {
                Register();
            }
        }
        return false;
    }

    /**
     * A handler whose hashCode is already present is ignored. Every call registers this binder as
     * a BackgroundWorker job; unregisterCommandHandler removes that job once the map is empty.
     */
    public void registerCommandHandler(CommandHandler _commandHandler) {
        if (!_CommandHandlers.containsKey(_commandHandler.hashCode())) {
            _CommandHandlers.put(_commandHandler.hashCode(), new WeakReference<CommandHandler>(_commandHandler));
        }
        BackgroundWorker.getSharedInstance().registerJob(this);

    }

    /**
     * Returns the removed handler if it is still reachable. Returns null when the key was unknown
     * or the handler was already collected.
     */
    public CommandHandler unregisterCommandHandler(Integer hashCommand) {
        WeakReference<CommandHandler> temp = _CommandHandlers.remove(hashCommand);

        if (_CommandHandlers.size() == 0) {
            BackgroundWorker.getSharedInstance().unregisterJob(this);
        }
        if (temp != null) {
            return temp.get();
        }
        return null;
    }

    public CommandHandler unregisterCommandHandler(CommandHandler _commandHandler) {
        if (_commandHandler != null) {
            return unregisterCommandHandler(_commandHandler.hashCode());
        }
        return null;
    }

    /**
     * Returns a result only for recognised commands, so ProccessMessage leaves any other command
     * out of the reply. 'pollingPushMsg' casts the handler to ConfigStore and calls
     * pollPushMessages.
     */
    private SocketResult onCommand(SocketCommand command, CommandHandler handler) {
        boolean isResultValid = false;
        SocketResult socketResult = null;
        //先提供預設的socketresult，如果子類有實作的話再覆蓋結果
        socketResult = new SocketResult();
        socketResult.CommandID = command.CommandID;
        //子類要有實作的command通知，在這裡發事件
        switch (command.Command) {

            case "pollingPushMsg":

                socketResult = new SocketResult();
                ((ConfigStore) handler).pollPushMessages();
                socketResult.success = true;
                socketResult.message = ConfigStore.class.getName() + ":Processed!";
                isResultValid = true;
                break;

        }
        if (isResultValid) {
            return socketResult;
        }
        return null;
    }

    /**
     * Milliseconds allowed between sending a Ping and receiving any data before the socket is
     * closed.
     */
    int pingTimeout = 15000;
    /**
     * Static, so it is shared by all SocketBinder instances. null means no ping is outstanding.
     */
    static Date pingTime;

    public SocketBinder(ImplemetationHolder implementationHolder) {

        super();
        // Both timestamps start at construction, so the first idle ping is at least 20 minutes
        // away.
        lastPingTime = new Date();
        lastReceiveTime = new Date();
        this.implemetationHolder = implementationHolder;
        networkAvailable = Utils.hasNetwork();
        // Registers for network-change callbacks and takes the initial availability from
        // Utils.hasNetwork.
        BaseReceiver.setOnNetworkChangedHandler(this);
        ServerIP = "203.0.113.10";
        port = 62002;
        // The fixed address above is never called: the "reader.push" setting (VariableStore) points the push socket at this machine.
        ServerIP = VariableStore.getPushHost();
        port = VariableStore.getPushPort(port);
    }

    /**
     * Setting pingTime lets excute close the connection if no data follows within pingTimeout.
     */
    public void Ping() {
        pingTime = new Date();
        lastPingTime = new Date();
        SocketCommand pingCommand = getPingCommand();
        pingCommand.Command = "Ping";
        SendCommand(pingCommand);
    }

    static boolean isSocketRegistered = false;

    /**
     * Does nothing until the variable store has a non-empty issued ID; that ID is sent as the
     * DeviceID parameter.
     */
    public void Register() {
        if (!TextUtils.isEmpty(implemetationHolder.getVariableStore().getIssuedID())) {
            SocketCommand registerCommand = getRegisterCommand();
            registerCommand.Command = "Register";
            registerCommand.Parameters.put("DeviceID", implemetationHolder.getVariableStore().getIssuedID());
            SendCommand(registerCommand);
        }
    }

    public PingCommand getPingCommand() {
        return new PingCommand();
    }

    public RegisterCommand getRegisterCommand() {
        return new RegisterCommand();
    }

    /**
     * Creates a new MySocket after close() has nulled the field. This is how excute gets a fresh,
     * unconnected socket to reconnect.
     */
    public Socket getSocket() {
        if (_socket == null) {
            _socket = new MySocket();
            return _socket;
        }
        return _socket;
    }

    public void close() {
        try {
            if (_socket != null) {
                _socket.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            _socket = null;
        }
    }

    /**
     * Restarts CommandID numbering at 1, then connects with a 10-second timeout and sends
     * Register. It then polls every 500 ms for up to 3 s while isSocketRegistered is false. It
     * returns true whenever the connect itself succeeded, whether or not registration did.
     */
    public boolean connect(String ip, int port) {
        SocketCommand.resetCommandID();
        // 連接服務
        Socket socket = getSocket();

        InetSocketAddress sockaddr;

        sockaddr = new InetSocketAddress(ip, port);

        try {
            socket.connect(sockaddr, 10000);// 連接等候10秒
            Register();
            Date d = new Date();
            while (!isSocketRegistered && (new Date().getTime() - d.getTime()) < 3000) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        } catch (IOException ioe) {
            System.out.println("Socket連線有問題 !");
            System.out.println("IOException :" + ioe.toString());
            close();
            return false;
        }
        return true;
    }

    ImplemetationHolder implemetationHolder;

    /**
     * Drops the message without error when the socket is not open. Each call wraps the socket
     * stream in a new BufferedOutputStream, appends the terminator the reader splits on, and
     * flushes. getBytes uses the platform default charset.
     */
    public void sendMessage(String msg) {
        if ((!getSocket().isClosed()) && getSocket().isConnected()) {
            if (TraceLog()) {
                Utils.toastText("SendSocket:\n" + msg ,true);
            }
            try {
                BufferedOutputStream out = new BufferedOutputStream(getSocket().getOutputStream());
                out.write(( msg+CommandEOF).getBytes());
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetworkChanged(Boolean isNetworkAvailable) {
        networkAvailable = isNetworkAvailable;
        if (isNetworkAvailable) {
            Ping();
        } else {
            close();
        }
    }



}
