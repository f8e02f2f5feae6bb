/*
 * One class plays several callback roles, chosen by kind and by the constructor that built it. The
 * roles are a proxy CONNECT response reader, a completion reporter for a DispatchEvent, a cached
 * lookup of transport backend factories from service metadata, and a cursor row consumer that adds
 * invite rows to a layout. target and owner are untyped slots whose meaning depends on the role,
 * so each method casts them to what its role expects. For proxies, onResult installs a LineReader
 * whose callback is a kind 1 child pointing back at this handler.
 */
package app.contents;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.businessweek.reader.R;
import com.galdador.newoner.android.Contents;
import com.google.android.datatransport.runtime.backends.BackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import app.async.Connection;
import app.async.DispatchEvent;
import app.async.EndCallback;
import app.async.LineCallback;
import app.async.LineReader;
import app.asynctask.ActionClickListener;
import app.callback.ConnectListener;
import app.callback.ErrorCallback;
import database.CursorCallback;
import app.http.ProxyConnectCallback;
import app.http.SecureMiddleware;
import app.items.PendingRequest;
import callbacks.ContentCallback;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ResponseHandler implements CursorCallback, LineCallback, ErrorCallback {
    /**
     * Selects the branch in onResult. 1 marks a header-line child, 3 the backend lookup, and 4 the
     * pending-request pairing; callers of the three-argument constructor supply the rest.
     */
    public final int kind;
    /**
     * Depending on role, this holds the proxy callback, the parent handler, the cached backend
     * map, the dispatch event or the Contents activity. findBackend replaces null with the parsed
     * map.
     */
    public Object target;
    /**
     * Depending on role, this holds the connection, content callback, context, layout or pending
     * request. In a header-line child it holds the status line once seen, and stays null until
     * then.
     */
    public Object owner;

    public ResponseHandler(int kind, Object target, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onResult(Exception e) {
        switch(this.kind) {
        case 2: {
            // In kind 2, owner is the proxied Connection. A connect error goes straight to the
            // listener with that session; otherwise response lines are read until the headers end.
            Connection session = (Connection)this.owner;
            if(e != null) {
                ((ProxyConnectCallback)this.target).listener.onConnected(e, session);
            } else {
                LineReader write = new LineReader();
                // The child's target is this handler, which lets onHeaderLine reach both the proxy
                // callback and the session.
                write.lineCallback = new ResponseHandler(this);
                session.setDataHandler(write);
                // Both handlers installed here are cleared by onHeaderLine once the status line is
                // rejected or the headers end.
                session.setEndHandler(new EndCallback(this, 7));
            }
            break;
        }
        default: {
            ContentCallback callback = (ContentCallback)this.owner;
            if(e != null) {
                callback.onComplete(e, null, null);
            } else {
                try {
                    // If the callback itself throws on the success call, it is called again with
                    // that exception and no event, so it can receive two calls.
                    callback.onComplete(null, (DispatchEvent)this.target, null);
                } catch (Exception failure) {
                    callback.onComplete(failure, null, null);
                }
            }
            break;
        }
        }
    }

    public final BackendFactory findBackend(String backendName) {
        // The backend map is parsed once and cached in target; a null target means not yet parsed.
        // The cast requires target to be null or a Map, as the context constructor leaves it.
        if(((Map) target) == null) {
            Context context = (Context) owner;
            Bundle metaData = null;

            try {
                PackageManager packageManager = context.getPackageManager();
                if(packageManager != null) {
                    // Flag 128 is PackageManager.GET_META_DATA, which is needed for
                    // serviceInfo.metaData to be filled.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                    if(serviceInfo != null) {
                        metaData = serviceInfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // A missing discovery service leaves metaData null, which yields an empty map
                // below.
                ;
            }

            Map backends;
            if(metaData == null) {
                backends = Collections.emptyMap();
            } else {
                backends = new HashMap();
                for(String key : metaData.keySet()) {
                    Object value = metaData.get(key);
                    // Only string values under keys starting with "backend:" count. For example,
                    // key "backend:a.B" with value "x, y" maps both "x" and "y" to "a.B".
                    if(value instanceof String && key.startsWith("backend:")) {
                        // Limit -1 keeps trailing empty pieces, which the isEmpty check then
                        // drops, so "x,,y," yields only x and y.
                        String[] list = ((String)value).split(",", -1);

                        for(int i = 0; i < list.length; ++i) {
                            String s = list[i].trim();
                            if(!s.isEmpty()) {
                                // A name listed under two keys keeps whichever key is iterated
                                // last.
                                backends.put(s, key.substring("backend:".length()));
                            }
                        }
                    }
                }
            }

            this.target = backends;
        }

        // Unknown names return null, and so does every name when the metadata was missing.
        String className = (String)((Map) target).get(backendName);
        if(className == null) {
            return null;
        }

        // the failure messages are built but never logged
        try {
            // The class must extend BackendFactory and have a no-argument constructor. If it is
            // not a BackendFactory subclass, asSubclass throws ClassCastException, which
            // propagates to the caller.
            return (BackendFactory)Class.forName(className).asSubclass(BackendFactory.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            new StringBuilder("Class ").append(className).append(" is not found.");
        } catch (IllegalAccessException | InstantiationException e) {
            new StringBuilder("Could not instantiate ").append(className).append(".");
        } catch (NoSuchMethodException | InvocationTargetException e) {
            "Could not instantiate ".concat(className);
        }

        // Load and construction failures caught above all end here as null, the same result as an
        // unknown name.
        return null;
    }

    @Override
    public final boolean fetch(Cursor cursor) {
        // Builds one map from the current cursor row, with ID stored as a decimal string. Columns
        // absent from the cursor are left out of the map.
        HashMap map = new HashMap();
        int idIndex = cursor.getColumnIndex("ID");
        if(idIndex >= 0) {
            map.put("ID", String.valueOf(cursor.getInt(idIndex)));
        }

        idIndex = cursor.getColumnIndex("Name");
        if(idIndex >= 0) {
            map.put("Name", cursor.getString(idIndex));
        }

        idIndex = cursor.getColumnIndex("User");
        if(idIndex >= 0) {
            map.put("User", cursor.getString(idIndex));
        }

        Contents contents = (Contents)target;
        ((ArrayList)contents.getImplemetationHolder_2().socialData.notifyItems).add(map);
        TextView newView = new TextView(contents);
        newView.setTextColor(contents.getResources().getColor(R.color.text_white));
        newView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, contents.getResources().getDimension(R.dimen.font_tiny_small_sp));
        // The invite string is filled with the row's User value.
        newView.setText(String.format(contents.getResources().getString(R.string.msg_clipboard_invite), new Object[]{map.get("User")}));
        // The tag carries the row map so it can be read back from the clicked view.
        newView.setTag(map);
        newView.setOnClickListener(new ActionClickListener(this, 18));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitting the
        // text.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.setMargins(10, 5, 10, 5);
        LinearLayout layout = (LinearLayout)owner;
        // Index 0 puts each new row on top, so later cursor rows appear above earlier ones.
        layout.addView(newView, 0, lp);
        // Reports whether the layout now has more than 9 children, counting any it held before.
        // For example, it returns true right after the tenth child is added to an empty layout.
        return layout.getChildCount() > 9;
    }

    @Override
    public void onHeaderLine(String line) {
        // Runs on the kind 1 child. Its target is the kind 2 parent, whose target is the proxy
        // callback and whose owner is the session.
        ResponseHandler parent = (ResponseHandler)this.target;
        ((ProxyConnectCallback)parent.target).socketData.request.logVerbose(line);
        String statusLine = (String)this.owner;
        ProxyConnectCallback impl = (ProxyConnectCallback)parent.target;
        Connection session = (Connection)parent.owner;
        String trimmed = line.trim();
        // The first line received is the status line. Storing it in owner makes every later line
        // count as a header.
        if(statusLine == null) {
            this.owner = trimmed;
            // Accepts a 2xx status such as "HTTP/1.1 200 Connection established"; "HTTP/1.1 407
            // Proxy Authentication Required" fails.
            if(!trimmed.matches("HTTP/1.\\d 2\\d\\d .*")) {
                // Both handlers are detached before the failure is reported, so no more data
                // reaches this reader.
                session.setDataHandler(null);
                session.setEndHandler(null);
                IOException e = new IOException("non 2xx status line: " + (String) this.owner);
                impl.listener.onConnected(e, session);
            }

        } else if(TextUtils.isEmpty(trimmed)) {
            // A blank line ends the proxy's headers, and header lines before it are only logged.
            // Handlers are detached so startHandshake takes over the raw connection.
            session.setDataHandler(null);
            session.setEndHandler(null);
            SecureMiddleware middleware = impl.middleware;
            int port = impl.port;
            ConnectListener listener = impl.listener;
            middleware.startHandshake((Connection)parent.owner, impl.socketData, impl.uri, port, listener);
        }
    }

    @Override
    public boolean onError(Exception e) {
        // Always reports the error as not handled.
        return false;
    }

    /**
     * In the backend-lookup role, target stays null until findBackend first parses the metadata.
     */
    public ResponseHandler(Context context) {
        this.kind = 3;
        this.target = null;
        this.owner = context;
    }

    /**
     * In a header-line child, owner starts null, which marks that no status line has been seen
     * yet.
     */
    public ResponseHandler(ResponseHandler handle) {
        this.kind = 1;
        this.target = handle;
    }

    public ResponseHandler(PendingRequest request, DispatchEvent e) {
        this.kind = 4;
        this.owner = request;
        this.target = e;
    }


}
