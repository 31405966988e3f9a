/*
 * Singleton keeping at most one server socket and one listening thread; start and close are
 * synchronized on the instance, so they never interleave. The thread accepts one client at a time,
 * logs its lines until it ends, then accepts the next. close interrupts the thread, closes the
 * socket and clears both fields so a later start can bind again.
 */
package cc.bradetix.mengxiaozhuapp.service;

import android.content.Context;
import android.net.LocalServerSocket;
import android.net.LocalSocket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.xutils.common.util.LogUtil;

/**
 * Listens on a local socket (named after the app's package) for the lines that the campus network
 * client writes, and logs them. One listener for the whole app.
 */
public class SocketListenerManager {

    private static final SocketListenerManager INSTANCE = new SocketListenerManager();

    private LocalServerSocket serverSocket;
    private Thread thread;

    public static SocketListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context) throws IOException {
        if (serverSocket != null) {
            return;
        }
        // An IOException here reaches the caller before any field is set, so a failed start leaves
        // the manager stopped and a retry possible.
        final LocalServerSocket server = new LocalServerSocket(context.getPackageName() + ".socket");
        serverSocket = server;
        // The thread uses the local server, not the field, so close nulling the field does not
        // change the loop's reference.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try (LocalSocket socket = server.accept();
                         BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"))) {
                        String line;
                        try {
                            while ((line = reader.readLine()) != null) {
                                LogUtil.i("socket: " + line);
                            }
                        } catch (IOException e) {
                            LogUtil.e("client closed: " + e);
                        }
                    } catch (IOException e) {
                        LogUtil.e("socket closed: " + e);
                        break;
                    }
                }
            }
        });
        thread.start();
    }

    public synchronized void close() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                LogUtil.e(e.toString());
            }
            serverSocket = null;
        }
    }
}
