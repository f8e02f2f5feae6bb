/*
 * Holds one of many unrelated roles in a single object, chosen by the kind value each constructor
 * sets and backed by two untyped slots, primary and secondary. Roles include a MAC-only TLS record
 * protection built from a derived key block, signature creation and parsing, snapshots of SSL
 * socket or engine parameters that feed algorithm constraints, and a class-path scanner that walks
 * jars and directories and records resource names per class loader. Other roles are Android
 * callbacks: cursor rows turned into views, window-inset merging for a ViewPager, action-mode
 * forwarding, Messenger requests and font results posted to a Handler. Every method casts the
 * slots to the types its role expects, so calling a method meant for another kind fails with
 * ClassCastException.
 */
package app.socket.bridge;

import android.app.PendingIntent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.c0_2;
import androidx.appcompat.app.s;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.BundleCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.emoji2.text.a0_2;
import androidx.emoji2.text.m;
import androidx.viewpager.widget.ViewPager;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.KeyContent;
import com.galdador.newone.android.KeyMap;
import com.galdador.newone.android.OneMan;
import com.galdador.newone.android.Panel;
import com.galdador.newone.android.SectionAdd;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.location.zzda;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.base.Splitter;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.base.StandardSystemProperty;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableMap;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableSet;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.Maps;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.MultimapBuilder;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.SetMultimap;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.Sets;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.hash.y;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.ClassPath;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.ClientConnectionRequest;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.ConnectionPoolTimeoutException;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.ManagedClientConnection;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.conn.PoolingClientConnectionManager;

import app.asynctask.ActionClickListener;
import app.constraints.AlgorithmPolicy;
import app.cryptoparams.CryptoParameters;
import database.CursorCallback;
import app.dispatch.CallbackRunnable;
import app.imaging.ImageLoader;
import app.items.ListItem;
import app.jsse.AllTabClickListener;
import app.jsse.ConstraintsAdapter;
import app.jsse.EngineMethods;
import app.jsse.ParameterConverter;
import app.jsse.ProviderSslEngine;
import app.jsse.Reflection;
import app.jsse.SessionConverter;
import app.jsse.SocketMethods;
import app.location.StatusCallback;
import app.serialization.SerializationException;
import app.sslext.ExtendedEngine;
import app.sslext.ExtendedParameters;
import app.sslext.ExtendedSession;
import app.sslext.ExtendedSocket;
import app.tasks.CursorRowHandler;
import app.tasks.PanelListener;
import app.tls.ArrayUtils;
import app.tls.HashAndSignature;
import app.tls.ProtocolVersion;
import app.tls.TlsAlertException;
import app.tls.TlsConnection;
import app.tls.TlsContext;
import app.tlscrypto.DecodedRecord;
import app.tlscrypto.EncodedRecord;
import app.tlscrypto.Hmac;
import app.tlscrypto.RecordCipher;
import app.tlscrypto.StreamSigner;
import app.tlsmac.KeyBlockUtil;
import app.tlsmac.MacCalculator;
import app.traversal.SectionTabFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public final class CancelTask implements SectionTabFragment, ActionMode.Callback, m, OnApplyWindowInsetsListener, RemoteCall, OnTokenCanceledListener, ClientConnectionRequest, CursorCallback, PanelListener, RecordCipher, StreamSigner {
    // Selects which of the roles below this instance plays.
    public final int kind;
    /**
     * First slot. Its type depends on kind: for example the decode-side MacCalculator for kind 28,
     * the visited-file set for kind 13, the Messenger for kind 1 or the color array for kind 15.
     */
    public Object primary;
    /**
     * Second slot, paired with primary: for example the encode-side MacCalculator for kind 28, the
     * resource multimap for kind 13, or the stop positions for kind 15.
     */
    public Object secondary;

    /**
     * Only kind 13 gets state here: a set of canonical files already scanned and a multimap from
     * class loader to resource names, both used by scanJarOrDirectory and scanDirectory. Every
     * other kind leaves both slots null until a method assigns them.
     */
    public CancelTask(int i) {
        this.kind = i;
        switch (this.kind) {
            case 13:
                this.primary = Sets.newHashSet();
                this.secondary = MultimapBuilder.hashKeys().linkedHashSetValues().build();
                return;
            default:
                return;
        }
    }

    /**
     * The arguments are stored crosswise: obj goes to secondary and obj2 to primary, the reverse
     * of the four-argument constructor, so callers must pass them in this order.
     */
    public CancelTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * The boolean only keeps this overload apart from the three-argument one and is not stored;
     * here obj becomes primary and obj2 secondary, the form fromSocket and fromEngine use for
     * parameters and session.
     */
    public CancelTask(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Two colors with stops at 0 and 1, so the first color sits at the start and the second at the
     * end.
     */
    public CancelTask(int primaryColor, int secondaryColor) {
        this.kind = 15;
        this.primary = new int[]{primaryColor, secondaryColor};
        this.secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * Three colors spread evenly: stops 0, 0.5 and 1 put the middle color halfway.
     */
    public CancelTask(int primaryColor, int secondaryColor, int tertiaryColor) {
        this.kind = 15;
        this.primary = new int[]{primaryColor, secondaryColor, tertiaryColor};
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Builds the color and stop arrays from two parallel lists; the size comes from the first
     * list, so the second must be at least as long, and a null element fails on unboxing.
     */
    public CancelTask(ArrayList arrayList, ArrayList arrayList2) {
        this.kind = 15;
        int size = arrayList.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        int i = 0;
        // Element i of each list fills index i of its array, keeping each color paired with its
        // stop.
        while (i < size) {
            ((int[]) this.primary)[i] = ((Integer) arrayList.get(i)).intValue();
            ((float[]) this.secondary)[i] = ((Float) arrayList2.get(i)).floatValue();
            i++;
        }
    }

    /**
     * The Messenger built around the binder is what sendMessage sends through; the bundle is only
     * kept in secondary.
     */
    public CancelTask(IBinder binder, Bundle bundle) {
        this.kind = 1;
        this.primary = new Messenger(binder);
        this.secondary = bundle;
    }

    /**
     * The secondary slot must hold the Handler that onFontRequestResult posts to, since that
     * method casts it back.
     */
    public CancelTask(FontsContractCompat.FontRequestCallback callback) {
        this.kind = 3;
        this.primary = callback;
        this.secondary = androidx.core.provider.e_2.a();
    }

    /**
     * The Rect is allocated once and reused by every onApplyWindowInsets call as the per-side
     * accumulator.
     */
    public CancelTask(ViewPager viewPager) {
        this.kind = 6;
        this.secondary = viewPager;
        this.primary = new Rect();
    }

    /**
     * The callback in primary receives this object, so it can reach the loader kept in secondary.
     */
    public CancelTask(ImageLoader imageLoader) {
        this.kind = 7;
        this.secondary = imageLoader;
        this.primary = new LoaderCallback(this, 9);
    }

    /**
     * The client argument is not stored; accept later receives the connected client, and only the
     * intent and request are kept.
     */
    public CancelTask(ActivityRecognitionClient client, PendingIntent pendingIntent, SleepSegmentRequest request) {
        this.kind = 9;
        this.primary = pendingIntent;
        this.secondary = request;
    }

    /**
     * Sets up a MAC-only record protection. Versions at or after MIN_UNSUPPORTED are refused with
     * alert 80, which is internal_error in TLS.
     */
    public CancelTask(CryptoParameters parameters, Hmac firstMac, Hmac secondMac) throws IOException {
        this.kind = 28;
        ProtocolVersion version = parameters.getVersion();
        if (ProtocolVersion.MIN_UNSUPPORTED.isAtOrBefore(version.toTlsVersion())) {
            throw new TlsAlertException((short) 80, null, null);
        }
        // The key block is as long as both MAC keys together. For example, two 20-byte MACs give a
        // 40-byte block: the first key takes bytes 0 to 19 and the second takes bytes 20 to 39.
        int firstLength = firstMac.getMacLength();
        int keyBlockLength = secondMac.getMacLength() + firstLength;
        byte[] keyBlock = KeyBlockUtil.calculateKeyBlock(parameters, keyBlockLength);
        firstMac.setKey(0, firstMac.getMacLength(), keyBlock);
        int offset = firstMac.getMacLength();
        secondMac.setKey(offset, secondMac.getMacLength(), keyBlock);
        // Checks that the second key ended exactly at the end of the block; if the lengths
        // disagree, the setup fails with internal_error instead of using a short key.
        if (secondMac.getMacLength() + offset != keyBlockLength) {
            throw new TlsAlertException((short) 80, null, null);
        }
        // secondary protects outgoing records and primary checks incoming ones. A server writes
        // with the second key and reads with the first, and a client does the reverse, so each
        // side's write key equals the peer's read key.
        if (((TlsContext) parameters.context).isServer()) {
            this.secondary = new MacCalculator(parameters, secondMac);
            this.primary = new MacCalculator(parameters, firstMac);
        } else {
            this.secondary = new MacCalculator(parameters, firstMac);
            this.primary = new MacCalculator(parameters, secondMac);
        }
    }

    /**
     * The Signature sits in primary for getSignature, and the stream in secondary, whose field
     * points at that same Signature, is what getOutputStream hands out.
     */
    public CancelTask(Signature signature) {
        this.kind = 29;
        this.primary = signature;
        y signingStream = new y();
        signingStream.i = signature;
        this.secondary = signingStream;
    }

    /**
     * The algorithm may be null, as parse passes for versions without signature algorithm fields,
     * but the signature bytes are required.
     */
    public CancelTask(HashAndSignature algorithm, byte[] signature) {
        this.kind = 17;
        if (signature == null) {
            throw new IllegalArgumentException("'signature' cannot be null");
        }
        this.primary = algorithm;
        this.secondary = signature;
    }

    /**
     * Snapshots the parameters and handshake session of a connected SSLSocket. It returns null for
     * plain or unconnected sockets and whenever no parameters can be read. Sockets of the extended
     * type are asked directly, and other sockets go through reflection when the method handle
     * exists.
     */
    public static CancelTask fromSocket(Socket socket) {
        boolean isSsl = socket instanceof SSLSocket;
        ExtendedSession session = null;
        if (isSsl && socket.isConnected()) {
            SSLSocket sslSocket = (SSLSocket) socket;
            boolean extended = sslSocket instanceof ExtendedSocket;
            ExtendedParameters parameters;
            if (extended) {
                parameters = ((ExtendedSocket) sslSocket).getParameters();
            } else if (sslSocket != null) {
                Method getSslParameters = SocketMethods.getSslParameters;
                if (getSslParameters != null) {
                    SSLParameters sslParameters = (SSLParameters) Reflection.invoke(getSslParameters, sslSocket);
                    if (sslParameters == null) {
                        // A reflected call that yields null is treated as a broken provider and
                        // thrown, not taken as absent parameters.
                        throw new RuntimeException("SSLSocket.getSSLParameters returned null");
                    }
                    parameters = ParameterConverter.fromSslParameters(sslParameters);
                } else {
                    parameters = null;
                }
            } else {
                parameters = null;
            }
            if (parameters == null) {
                return null;
            }
            // The session stays null when none is available; constraintsFor then falls back to the
            // policy alone.
            if (extended) {
                session = ((ExtendedSocket) sslSocket).getHandshakeSession();
            } else if (sslSocket != null) {
                Method getHandshakeSession = SocketMethods.getHandshakeSession;
                if (getHandshakeSession != null) {
                    SSLSession sslSession = (SSLSession) Reflection.invoke(getHandshakeSession, sslSocket);
                    if (sslSession != null) {
                        session = SessionConverter.wrap(sslSession);
                    }
                }
            }
            // Parameters go to primary and the possibly null session to secondary, the layout
            // constraintsFor casts back.
            return new CancelTask(27, parameters, session, false);
        }
        return null;
    }

    /**
     * Does the same as fromSocket for an SSLEngine and also returns null for a null engine. Any
     * engine of the extended type is cast to ProviderSslEngine, so it must be one.
     */
    public static CancelTask fromEngine(SSLEngine engine) {
        ExtendedSession session = null;
        if (engine == null) {
            return null;
        }
        boolean extended = engine instanceof ExtendedEngine;
        ExtendedParameters parameters;
        if (extended) {
            ProviderSslEngine providerEngine = (ProviderSslEngine) engine;
            // The fields are read while holding the engine's monitor, so they are not read while
            // another thread holding the same lock is changing them.
            synchronized (providerEngine) {
                parameters = ParameterConverter.fromInternal(providerEngine.parameters);
            }
        } else if (engine != null) {
            Method getSslParameters = EngineMethods.getSslParameters;
            if (getSslParameters != null) {
                SSLParameters sslParameters = (SSLParameters) Reflection.invoke(getSslParameters, engine);
                if (sslParameters == null) {
                    throw new RuntimeException("SSLEngine.getSSLParameters returned null");
                }
                parameters = ParameterConverter.fromSslParameters(sslParameters);
            } else {
                parameters = null;
            }
        } else {
            parameters = null;
        }
        if (parameters == null) {
            return null;
        }
        if (extended) {
            ProviderSslEngine providerEngine = (ProviderSslEngine) engine;
            synchronized (providerEngine) {
                session = providerEngine.handshakeSession;
            }
        } else if (engine != null) {
            Method getHandshakeSession = EngineMethods.getHandshakeSession;
            if (getHandshakeSession != null) {
                SSLSession sslSession = (SSLSession) Reflection.invoke(getHandshakeSession, engine);
                if (sslSession != null) {
                    session = SessionConverter.wrap(sslSession);
                }
            }
        }
        return new CancelTask(27, parameters, session, false);
    }

    /**
     * Chooses the algorithm constraints for a parameters-and-session snapshot. A null task gives
     * DEFAULT, and a policy identical to DEFAULT is treated as no policy.
     */
    public static ConstraintsAdapter constraintsFor(CancelTask task, boolean peer) {
        ConstraintsAdapter result;
        if (task == null) {
            result = ConstraintsAdapter.DEFAULT;
        } else {
            AlgorithmPolicy policy = ((ExtendedParameters) task.primary).algorithmPolicy;
            ConstraintsAdapter defaults = ConstraintsAdapter.DEFAULT;
            if (defaults == policy) {
                policy = null;
            }
            ExtendedSession session = (ExtendedSession) task.secondary;
            // Session-specific algorithms apply only when the session's protocol name maps to a
            // known version that carries signature algorithms and the chosen list, peer or local,
            // is non-null.
            if (session != null) {
                String protocol = session.getProtocol();
                ProtocolVersion version = (ProtocolVersion) AllTabClickListener.VERSIONS_BY_NAME.get(protocol);
                if (version != null && ArrayUtils.supportsSignatureAlgorithms(version)) {
                    String[] algorithms;
                    if (peer) {
                        algorithms = session.getPeerAlgorithms();
                    } else {
                        algorithms = session.getLocalAlgorithms();
                    }
                    if (algorithms != null) {
                        return new ConstraintsAdapter(policy, algorithms);
                    }
                }
            }
            // Without usable session algorithms, an explicit policy gets its own adapter. For
            // example, a task whose policy is DEFAULT and whose session is null ends here with
            // DEFAULT itself.
            result = policy != null ? new ConstraintsAdapter(policy, true) : defaults;
        }
        return result;
    }

    /**
     * Maps each class-path file to the loader that supplies it. The parent is recursed into first,
     * and a file already present is not replaced, so a file shared by parent and child stays
     * mapped to the loader nearest the root.
     */
    public static ImmutableMap getClassPathEntries(ClassLoader classLoader) {
        LinkedHashMap newLinkedHashMap = Maps.newLinkedHashMap();
        ClassLoader parent = classLoader.getParent();
        if (parent != null) {
            newLinkedHashMap.putAll(getClassPathEntries(parent));
        }
        ImmutableList of;
        // URLClassLoaders give their URLs directly. The system loader's entries come from
        // java.class.path split on the platform path separator, and any other loader contributes
        // nothing.
        if (classLoader instanceof URLClassLoader) {
            of = ImmutableList.copyOf(((URLClassLoader) classLoader).getURLs());
        } else if (classLoader.equals(ClassLoader.getSystemClassLoader())) {
            ImmutableList.Builder builder = ImmutableList.builder();
            for (String str : Splitter.on(StandardSystemProperty.PATH_SEPARATOR.value()).split(StandardSystemProperty.JAVA_CLASS_PATH.value())) {
                try {
                    try {
                        builder.add(new File(str).toURI().toURL());
                    } catch (SecurityException unused) {
                        // If turning the file into a URI is blocked, a file URL is built from the
                        // absolute path instead; an entry that still cannot form a URL is logged
                        // and skipped.
                        builder.add(new URL("file", null, new File(str).getAbsolutePath()));
                    }
                } catch (MalformedURLException e) {
                    java.util.logging.Logger.getLogger(ClassPath.class.getName()).log(Level.WARNING, new StringBuilder(str.length() + 31).append("malformed classpath entry: ").append(str).toString(), e);
                }
            }
            of = builder.build();
        } else {
            of = ImmutableList.of();
        }
        Iterator it = of.iterator();
        while (it.hasNext()) {
            URL url = (URL) it.next();
            // Only file: URLs become entries; URLs with other protocols are dropped.
            if (url.getProtocol().equals("file")) {
                File file = com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.ClassPathAccess.toFile(url);
                if (!newLinkedHashMap.containsKey(file)) {
                    newLinkedHashMap.put(file, classLoader);
                }
            }
        }
        return ImmutableMap.copyOf(newLinkedHashMap);
    }

    /**
     * Reads the manifest's Class-Path attribute, splits it on spaces with empty pieces dropped,
     * and resolves each piece against the jar's own URL. For example, in /libs/a.jar the value
     * "b.jar lib/c.jar" yields /libs/b.jar and /libs/lib/c.jar.
     */
    public static ImmutableSet manifestClassPath(File file, Manifest manifest) {
        if (manifest == null) {
            return ImmutableSet.of();
        }
        ImmutableSet.Builder builder = ImmutableSet.builder();
        String value = manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH.toString());
        if (value != null) {
            for (String entry : Splitter.on(" ").omitEmptyStrings().split(value)) {
                URL url;
                try {
                    url = new URL(file.toURI().toURL(), entry);
                } catch (MalformedURLException e) {
                    java.util.logging.Logger.getLogger(ClassPath.class.getName()).warning("Invalid Class-Path entry: " + entry);
                    continue;
                }
                if (url.getProtocol().equals("file")) {
                    builder.add(com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.ClassPathAccess.toFile(url));
                }
            }
        }
        return builder.build();
    }

    private void onPanelClosing(Panel panel) {
    }

    private void onPanelDetached(Panel panel) {
    }

    /**
     * Reads a signed value from the handshake stream. When the negotiated version carries
     * algorithm fields, two single bytes (hash, then signature) come first, followed by a two-byte
     * length and that many signature bytes. For example, 04 01 00 03 AA BB CC gives hash 4,
     * signature 1 and the three bytes AA BB CC.
     */
    public static CancelTask parse(TlsContext tlsContext, InputStream inputStream) throws IOException {
        HashAndSignature hashAndSignature = null;
        if (ArrayUtils.supportsSignatureAlgorithms(((TlsConnection) tlsContext).getSecurityParameters().negotiatedVersion)) {
            hashAndSignature = HashAndSignature.create(ArrayUtils.readUint8(inputStream), ArrayUtils.readUint8(inputStream));
            // A signature algorithm of 0 is refused with alert 47, illegal_parameter.
            if (hashAndSignature.signatureAlgorithm == 0) {
                throw new TlsAlertException((short) 47, null, null);
            }
        }
        return new CancelTask(hashAndSignature, ArrayUtils.readFully(inputStream, ArrayUtils.readUint16(inputStream)));
    }

    /**
     * Requests a single item with message code 4, carrying the item id and the callback token
     * binder.
     */
    public void sendGetItem(String str, IBinder iBinder, Messenger messenger) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putString("data_media_item_id", str);
        BundleCompat.putBinder(bundle, "data_callback_token", iBinder);
        sendMessage(4, bundle, messenger);
    }

    /**
     * Adds all resources reachable from a class-path file to the multimap under the given loader.
     * The canonical path is recorded in primary before anything else, so each file is scanned at
     * most once per instance and Class-Path cycles between jars end.
     */
    public void scanJarOrDirectory(File file, ClassLoader classLoader) throws IOException {
        File canonicalFile = file.getCanonicalFile();
        if (((HashSet) this.primary).add(canonicalFile)) {
            try {
                // A file that does not exist is remembered as visited but contributes nothing; a
                // SecurityException while checking is logged and the file skipped.
                if (!file.exists()) {
                    return;
                }
            } catch (SecurityException e) {
                java.util.logging.Logger.getLogger(ClassPath.class.getName()).warning("Cannot access " + file + ": " + e);
                return;
            }
            if (file.isDirectory()) {
                // The ancestor set is seeded with the root's canonical path, so a link back to the
                // root is not followed.
                scanDirectory(file, classLoader, "", new HashSet<>(Collections.singleton(file.getCanonicalFile())));
                return;
            }
            JarFile jarFile;
            try {
                // A file that cannot be opened as a jar is skipped without a message.
                jarFile = new JarFile(file);
            } catch (IOException unused) {
                return;
            }
            try {
                // Jars named in the manifest's Class-Path are scanned before this jar's own
                // entries, under the same loader.
                Iterator it = manifestClassPath(file, jarFile.getManifest()).iterator();
                while (it.hasNext()) {
                    scanJarOrDirectory((File) it.next(), classLoader);
                }
                Enumeration<JarEntry> entries = jarFile.entries();
                while (entries.hasMoreElements()) {
                    JarEntry jarEntry = entries.nextElement();
                    // Directory entries and the manifest itself are not stored; every other entry
                    // name is kept as written in the jar, for example "com/example/Foo.class".
                    if (!jarEntry.isDirectory() && !jarEntry.getName().equals("META-INF/MANIFEST.MF")) {
                        ((SetMultimap) this.secondary).get(classLoader).add(jarEntry.getName());
                    }
                }
            } catch (Throwable th) {
                // The jar is closed on both the failing and the normal path; errors while closing
                // are ignored so they cannot hide the original exception.
                try {
                    jarFile.close();
                } catch (IOException unused2) {
                }
                throw th;
            }
            try {
                jarFile.close();
            } catch (IOException unused3) {
            }
        }
    }

    /**
     * Walks a directory tree and records paths relative to the scan root, with str as the prefix
     * built so far (empty at the root, and ending in "/" below it). listFiles returning null, for
     * example for an unreadable directory, is logged and skips only that directory.
     */
    public void scanDirectory(File file, ClassLoader classLoader, String str, HashSet<File> hashSet) throws IOException {
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            java.util.logging.Logger.getLogger(ClassPath.class.getName()).warning("Cannot read directory " + file);
            return;
        }
        for (File file2 : listFiles) {
            String name = file2.getName();
            ClassLoader classLoader2;
            StringBuilder stringBuilder;
            if (file2.isDirectory()) {
                File canonicalFile = file2.getCanonicalFile();
                // hashSet holds the canonical directories on the current descent path. Adding
                // before the recursive call and removing after it stops symbolic-link cycles but
                // still lets the same directory be scanned again when reached through a separate
                // branch.
                if (hashSet.add(canonicalFile)) {
                    classLoader2 = classLoader;
                    stringBuilder = new StringBuilder(String.valueOf(str).length() + String.valueOf(name).length());
                    stringBuilder.append(str).append(name).append("/");
                    scanDirectory(canonicalFile, classLoader2, stringBuilder.toString(), hashSet);
                    hashSet.remove(canonicalFile);
                }
            } else {
                classLoader2 = classLoader;
                String concat = String.valueOf(str).concat(String.valueOf(name));
                // Only the manifest at the root's META-INF path is left out; a file named
                // MANIFEST.MF anywhere else is recorded.
                if (!concat.equals("META-INF/MANIFEST.MF")) {
                    ((SetMultimap) this.secondary).get(classLoader2).add(concat);
                }
            }
        }
    }

    /**
     * Every request carries arg1 = 1 and the reply Messenger, and goes out through the Messenger
     * built in the binder constructor; a RemoteException from a dead receiver is passed to the
     * caller.
     */
    public void sendMessage(int i, Bundle bundle, Messenger messenger) throws RemoteException {
        Message obtain = Message.obtain();
        obtain.what = i;
        obtain.arg1 = 1;
        obtain.setData(bundle);
        obtain.replyTo = messenger;
        ((Messenger) this.primary).send(obtain);
    }

    /**
     * The outgoing MAC adds a fixed number of bytes to each record. For example, with a 20-byte
     * MAC a limit of 16384 becomes 16404.
     */
    @Override
    public int decodeLimit(int i) {
        return i + ((MacCalculator) this.secondary).size;
    }

    /**
     * Passing true lets the pending lease's thread be interrupted, not just marked cancelled.
     */
    @Override
    public void abortRequest() {
        ((Future) this.primary).cancel(true);
    }

    /**
     * obj is the connected client handed over when the call runs, and obj2 is the
     * TaskCompletionSource that the service result completes.
     */
    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        // play-services-location 21: geofences go to the location client (zzda), sleep segments and
        // activity transitions to the activity-recognition service (zzo) of the client.
        switch (this.kind) {
            case 8:
                ((zzda) obj).zzq((GeofencingRequest) this.primary, (PendingIntent) this.secondary, (TaskCompletionSource) obj2);
                return;
            case 9:
                ((com.google.android.gms.internal.location.zzo) ((BaseGmsClient) obj).getService()).zzt((PendingIntent) this.primary, (SleepSegmentRequest) this.secondary, new StatusCallback(2, (TaskCompletionSource) obj2));
                return;
            default:
                ((com.google.android.gms.internal.location.zzo) ((BaseGmsClient) obj).getService()).zzq((ActivityTransitionRequest) this.primary, (PendingIntent) this.secondary, new com.google.android.gms.location.a_2((TaskCompletionSource) obj2));
                return;
        }
    }

    /**
     * Kind 20 makes the button GONE (8) so it frees its space, while other kinds make it INVISIBLE
     * (4) so it keeps its space; both make the weather space view GONE.
     */
    @Override
    public void onPanelCollapsed(Panel panel) {
        Button button;
        Object secondary;
        switch (this.kind) {
            case 20:
                ((Button) this.primary).setVisibility(8);
                ((LinearLayout) ((OneMan) this.secondary).findViewById(R.id.ll_weather_space)).setVisibility(8);
                return;
            default:
                button = (Button) this.primary;
                secondary = this.secondary;
                button.setVisibility(4);
                ((LinearLayout) ((SectionAdd) secondary).findViewById(R.id.ll_weather_space)).setVisibility(8);
                return;
        }
    }

    /**
     * Builds the outgoing record by reserving 5 leading bytes, then the plaintext, then a MAC over
     * the sequence number, content type and data from the write-side calculator. For example, 100
     * bytes of data with a 20-byte MAC produce a 125-byte array: data at 5 to 104 and MAC at 105
     * to 124.
     */
    @Override
    public EncodedRecord encodePlaintext(long j, short s, ProtocolVersion q, byte[] bArr, int i, int i2) throws IOException {
        byte[] mac = ((MacCalculator) this.secondary).calculateMac(j, s, bArr, i, i2);
        byte[] bArr2 = new byte[((i2 + 5) + mac.length)];
        System.arraycopy(bArr, i, bArr2, 5, i2);
        System.arraycopy(mac, 0, bArr2, i2 + 5, mac.length);
        return new EncodedRecord(bArr2, bArr2.length, s);
    }

    /**
     * The last mac.size bytes of the record are its MAC. A record shorter than that is refused
     * with decode_error (50), and a mismatch with bad_record_mac (20). The comparison is done in
     * constant time.
     */
    @Override
    public DecodedRecord decodeCiphertext(long j, short s, ProtocolVersion protocolVersion, byte[] bArr, int i, int i2) throws IOException {
        MacCalculator mac = (MacCalculator) this.primary;
        int i3 = mac.size;
        if (i2 >= i3) {
            int i4 = i2 - i3;
            if (!ArrayUtils.constantTimeEquals(i3, mac.calculateMac(j, s, bArr, i, i4), bArr, i + i4)) {
                throw new TlsAlertException((short) 20, null, null);
            }
        } else {
            throw new TlsAlertException((short) 50, null, null);
        }
        // For example, a 120-byte record with a 20-byte MAC yields 100 content bytes starting at
        // the same offset i.
        return new DecodedRecord(i, i2 - i3, s, bArr);
    }

    @Override
    public int plaintextLimit(int i) {
        // The inverse of decodeLimit: subtracting the MAC length from a record size gives the room
        // left for plaintext.
        return i - ((MacCalculator) this.secondary).size;
    }

    /**
     * Only the first size matters here; the second argument does not change the result.
     */
    @Override
    public int encodeLimit(int i, int i2) {
        return i + ((MacCalculator) this.secondary).size;
    }

    /**
     * Handles one cursor row per call. The three view-building kinds return true once their
     * container holds more than nine children, and false otherwise.
     */
    @Override
    public boolean fetch(Cursor cursor) {
        switch (this.kind) {
            case 18: {
                HashMap hashMap2 = new HashMap();
                int columnIndex = cursor.getColumnIndex("ID");
                int columnIndex2 = cursor.getColumnIndex("Name");
                int columnIndex3 = cursor.getColumnIndex("User");
                boolean z = false;
                KeyContent keyContent = (KeyContent) this.secondary;
                // In kind 18, a row missing any of the three columns adds nothing and returns
                // false.
                if (columnIndex < 0 || columnIndex2 < 0 || columnIndex3 < 0) {
                    String str = keyContent.logTag;
                } else {
                    hashMap2.put("ID", String.valueOf(cursor.getInt(columnIndex)));
                    hashMap2.put("Name", cursor.getString(columnIndex2));
                    hashMap2.put("User", cursor.getString(columnIndex3));
                    ((ArrayList) keyContent.getImplemetationHolder_2().socialData.notifyItems).add(hashMap2);
                    TextView textView2 = new TextView(keyContent);
                    textView2.setTextColor(keyContent.getResources().getColor(R.color.text_white));
                    textView2.setTextSize(keyContent.getResources().getDimension(R.dimen.font_tiny_small_sp));
                    textView2.setText(String.format(keyContent.getResources().getString(R.string.msg_clipboard_invite), new Object[]{hashMap2.get("User")}));
                    textView2.setTag(hashMap2);
                    textView2.setOnClickListener(new ActionClickListener(this, 7));
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the margins are in pixels.
                    ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams2.setMargins(10, 5, 10, 5);
                    ViewGroup linearLayout = (LinearLayout) this.primary;
                    // Inserting at index 0 puts the newest row at the top of the container.
                    linearLayout.addView(textView2, 0, layoutParams2);
                    if (linearLayout.getChildCount() > 9) {
                        z = true;
                    }
                }
                return z;
            }
            // Kind 19 keeps a row even with missing columns: absent keys are just left out of the
            // map, so a missing User is formatted as "null".
            case 19: {
                HashMap hashMap3 = new HashMap();
                int i2 = cursor.getColumnIndex("ID");
                if (i2 >= 0) {
                    hashMap3.put("ID", String.valueOf(cursor.getInt(i2)));
                }
                int columnIndex3 = cursor.getColumnIndex("Name");
                if (columnIndex3 >= 0) {
                    hashMap3.put("Name", cursor.getString(columnIndex3));
                }
                columnIndex3 = cursor.getColumnIndex("User");
                if (columnIndex3 >= 0) {
                    hashMap3.put("User", cursor.getString(columnIndex3));
                }
                KeyMap keyMap = (KeyMap) this.secondary;
                ((ArrayList) keyMap.getImplemetationHolder_2().socialData.notifyItems).add(hashMap3);
                TextView textView3 = new TextView(keyMap);
                textView3.setTextColor(keyMap.getResources().getColor(R.color.text_white));
                textView3.setTextSize(keyMap.getResources().getDimension(R.dimen.font_tiny_small_sp));
                textView3.setText(String.format(keyMap.getResources().getString(R.string.msg_clipboard_invite), new Object[]{hashMap3.get("User")}));
                textView3.setTag(hashMap3);
                textView3.setOnClickListener(new ActionClickListener(this, 8));
                ViewGroup.MarginLayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams3.setMargins(10, 5, 10, 5);
                ViewGroup viewGroup = (LinearLayout) this.primary;
                viewGroup.addView(textView3, 0, layoutParams3);
                return viewGroup.getChildCount() > 9;
            }
            // Kind 21 reads column 0 for any column it cannot find instead of skipping the row.
            case 21: {
                boolean z2 = false;
                HashMap hashMap4 = new HashMap();
                int i2 = cursor.getColumnIndex("ID");
                if (i2 < 0) {
                    i2 = 0;
                }
                hashMap4.put("ID", String.valueOf(cursor.getInt(i2)));
                i2 = cursor.getColumnIndex("Name");
                if (i2 < 0) {
                    i2 = 0;
                }
                hashMap4.put("Name", cursor.getString(i2));
                i2 = cursor.getColumnIndex("User");
                if (i2 < 0) {
                    i2 = 0;
                }
                hashMap4.put("User", cursor.getString(i2));
                OneMan oneMan = (OneMan) this.secondary;
                ((ArrayList) oneMan.getImplemetationHolder_2().socialData.notifyItems).add(hashMap4);
                TextView textView4 = new TextView(oneMan);
                textView4.setTextColor(oneMan.getResources().getColor(R.color.text_white));
                textView4.setTextSize(oneMan.getResources().getDimension(R.dimen.font_tiny_small_sp));
                textView4.setText(String.format(oneMan.getResources().getString(R.string.msg_clipboard_invite), new Object[]{hashMap4.get("User")}));
                textView4.setTag(hashMap4);
                textView4.setOnClickListener(new ActionClickListener(this, 10));
                ViewGroup.MarginLayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams4.setMargins(10, 5, 10, 5);
                ViewGroup linearLayout = (LinearLayout) this.primary;
                linearLayout.addView(textView4, 0, layoutParams4);
                if (linearLayout.getChildCount() > 9) {
                    z2 = true;
                }
                return z2;
            }
            // By default, each row becomes a map appended to the list in primary, with CHECKED set
            // to "1" or "0" depending on whether the row's ID is currently selected. No views are
            // created, and the result is always false.
            default: {
                HashMap hashMap = new HashMap();
                ((ArrayList) this.primary).add(hashMap);
                CursorRowHandler cursorRowHandler = (CursorRowHandler) this.secondary;
                hashMap.put("ID", CursorRowHandler.getStringColumn(cursor, "ID"));
                hashMap.put("Name", CursorRowHandler.getStringColumn(cursor, "Name"));
                hashMap.put("CHECKED", SectionAdd.isSourceSelected(cursorRowHandler.owner, CursorRowHandler.getStringColumn(cursor, "ID")) ? "1" : "0");
                return false;
            }
        }
    }

    /**
     * Records keep their plaintext with a MAC appended, so they are not opaque.
     */
    @Override
    public boolean usesOpaqueRecords() {
        return false;
    }

    /**
     * Waits on the pending pool request in primary for at most the given time, through the pool
     * manager kept in secondary.
     */
    @Override
    public ManagedClientConnection getConnection(long j, TimeUnit timeUnit) throws ConnectionPoolTimeoutException, InterruptedException {
        return com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.conn.PoolAccess.leaseConnection((PoolingClientConnectionManager) this.secondary, (Future) this.primary, j, timeUnit);
    }

    /**
     * Returns the spannable built by l, or null when no emoji needed a span.
     */
    @Override
    public Object getResult() {
        return (a0_2) this.primary;
    }

    /**
     * A signing failure becomes internal_error (80), keeping the original exception as the cause.
     */
    @Override
    public byte[] getSignature() throws TlsAlertException {
        try {
            return ((Signature) this.primary).sign();
        } catch (SignatureException e) {
            throw new TlsAlertException((short) 80, null, e);
        }
    }

    @Override
    public OutputStream getOutputStream() {
        return (y) this.secondary;
    }

    /**
     * Writes a node's opening markup to the Appendable in primary and rethrows I/O failures as an
     * unchecked SerializationException.
     */
    @Override
    public void onEnter(MarkupNode node, int i) {
        try {
            node.appendOpening((Appendable) this.primary, i, (PopupClickListener) this.secondary);
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void onExit(MarkupNode node, int i) {
        // Nodes named "#text" get no closing markup, so only element-like nodes are closed.
        if (!node.nodeName().equals("#text")) {
            try {
                node.appendClosing((Appendable) this.primary, i, (PopupClickListener) this.secondary);
            } catch (IOException e) {
                throw new SerializationException(e);
            }
        }
    }

    /**
     * Emoji that should be drawn by the system are left untouched. The spannable is created on the
     * first emoji that needs a span, and a non-Spannable input is copied into a SpannableString.
     * Both branches return true.
     */
    @Override
    public boolean l(CharSequence charSequence, int i, int i2, TypefaceEmojiRasterizer typefaceEmojiRasterizer) {
        if (typefaceEmojiRasterizer.isPreferredSystemRender()) {
            return true;
        }
        if (((a0_2) this.primary) == null) {
            this.primary = new a0_2(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((a0_2) this.primary).setSpan(((EmojiCompat.SpanFactory) this.secondary).createSpan(typefaceEmojiRasterizer), i, i2, 33);
        return true;
    }

    @Override
    public void onPanelExpanded(Panel panel) {
        int kind = this.kind;
    }

    /**
     * The MAC-only protection has no key update, so any request to rekey fails with
     * internal_error.
     */
    @Override
    public void rekeyReader() throws TlsAlertException {
        throw new TlsAlertException((short) 80, null, null);
    }

    @Override
    public void rekeyWriter() throws TlsAlertException {
        throw new TlsAlertException((short) 80, null, null);
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return ((ActionMode.Callback) this.primary).onActionItemClicked(actionMode, menuItem);
    }

    /**
     * The view applies the insets first, and if it consumes them they are returned unchanged.
     * Otherwise the Rect starts at the system window insets, each child gets the same insets, and
     * each side keeps the smallest value any child leaves.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat onApplyWindowInsets = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
        if (onApplyWindowInsets.isConsumed()) {
            return onApplyWindowInsets;
        }
        Rect rect = (Rect) this.primary;
        rect.left = onApplyWindowInsets.getSystemWindowInsetLeft();
        rect.top = onApplyWindowInsets.getSystemWindowInsetTop();
        rect.right = onApplyWindowInsets.getSystemWindowInsetRight();
        rect.bottom = onApplyWindowInsets.getSystemWindowInsetBottom();
        ViewPager viewPager = (ViewPager) this.secondary;
        int childCount = viewPager.getChildCount();
        // For example, with a top inset of 48, one child returning 0 and another 48 leaves
        // rect.top at 0, and the pager reports 0 at the top.
        for (int i = 0; i < childCount; i++) {
            WindowInsetsCompat dispatchApplyWindowInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), onApplyWindowInsets);
            rect.left = Math.min(dispatchApplyWindowInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(dispatchApplyWindowInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(dispatchApplyWindowInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(dispatchApplyWindowInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return onApplyWindowInsets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Cancelling the token stops the location updates that were registered with the same callback.
     */
    @Override
    public void onCanceled() {
        ((FusedLocationProviderClient) this.primary).removeLocationUpdates((LocationCallback) this.secondary);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return ((ActionMode.Callback) this.primary).onCreateActionMode(mode, menu);
    }

    /**
     * The wrapped callback is told first. Then the state held in secondary is reset: a pending
     * posted callback is removed, any running animation is cancelled before a new fade to zero
     * alpha starts, the AppCompatCallback is notified, the stored mode is cleared and insets are
     * requested again.
     */
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        ((ActionMode.Callback) this.primary).onDestroyActionMode(actionMode);
        c0_2 delegate = (c0_2) this.secondary;
        if (delegate.u != null) {
            delegate.j.getDecorView().removeCallbacks(delegate.v);
        }
        if (delegate.t != null) {
            ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = delegate.w;
            if (viewPropertyAnimatorCompat != null) {
                viewPropertyAnimatorCompat.cancel();
            }
            delegate.w = ViewCompat.animate(delegate.t).alpha(0.0f);
            delegate.w.setListener(new s(this, 2));
        }
        AppCompatCallback callback = delegate.l;
        if (callback != null) {
            callback.onSupportActionModeFinished(delegate.s);
        }
        delegate.s = null;
        ViewCompat.requestApplyInsets(delegate.z);
        delegate.x();
    }

    /**
     * Every kind reports that the error was not handled.
     */
    @Override
    public boolean onError(Exception exc) {
        switch (this.kind) {
            case 18:
            case 19:
            case 21:
                return false;
            default:
                return false;
        }
    }

    /**
     * Insets are requested again before the wrapped callback prepares the menu.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        ViewCompat.requestApplyInsets(((c0_2) this.secondary).z);
        return ((ActionMode.Callback) this.primary).onPrepareActionMode(actionMode, menu);
    }

    public void addListener(ListItem listItem) {
        ((ImageLoader) this.secondary).listeners.add(listItem);
    }

    /**
     * Requests children with message code 3 and adds the caller's options bundle to the id and
     * token.
     */
    public void sendGetChildren(String str, IBinder iBinder, Bundle bundle, Messenger messenger) throws RemoteException {
        Bundle bundle2 = new Bundle();
        bundle2.putString("data_media_item_id", str);
        BundleCompat.putBinder(bundle2, "data_callback_token", iBinder);
        bundle2.putBundle("data_options", bundle);
        sendMessage(3, bundle2, messenger);
    }

    /**
     * Status 0 counts as success and posts the result's value to the callback; any other status
     * posts a failure carrying that status. Both go through the stored Handler, so the callback
     * runs on that Handler's thread.
     */
    public void onFontRequestResult(androidx.core.provider.h_2 result) {
        int status = result.b;
        Handler handler = (Handler) this.secondary;
        FontsContractCompat.FontRequestCallback callback = (FontsContractCompat.FontRequestCallback) this.primary;
        if (status == 0) {
            handler.post(new CallbackRunnable(2, callback, result.a));
        } else {
            handler.post(new androidx.core.provider.a_2(callback, status, 0));
        }
    }
}
