/*
 * One class plays many unrelated roles, and every role works through the single `target` object
 * given at construction. It writes ASN.1 tags, lengths and contents to an `OutputStream`, and
 * looks up JCA engines from a `Provider`. It picks TLS client credentials, encodes JSON, fetches
 * push messages and draws bytes from a DRBG. It also reacts to licensing, purchase, share,
 * handshake, pager and image-load events. Each method casts `target` to the type it needs, so an
 * instance works only for the methods that match the object it was built with; any other call
 * throws `ClassCastException`. The `mode` value chosen at construction only selects a branch in
 * the image-load `onComplete`.
 */
package app.reader;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.j3_2;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseBitmapDrawable;
import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.ManagedImageView.I_ManagedImageCallbacks;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Net;
import com.galdador.logger.Utils.Purchase;
import com.galdador.logger.Utils.ROJson;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.ui.Content1;
import com.galdador.newone.android.ui.OneMain;
import com.galdador.newone.android.ui.phone.LicensingActivity;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.DeferredLifecycleAccess;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.internal.zzaj;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.libs.dataBase.PushMessage;
import com.libs.dataBase.PushMessageList;
import com.libs.dataBase.ROContent;
import com.libs.framworks.ManagedImageView;
import com.libs.userInterfaces.myWebChromeClient.WebChromeClientCallback;
import com.libs.utils.AppLogger;
import config.ConfigStore;
import com.slidingmenu.lib.SlidingMenu;

import adapters.ContentImageHolder;
import adapters.DeferredAction;
import adapters.ImageItemHolder;
import adapters.ImageViewHolder;
import asn1.Asn1Encode;
import asn1.AsnParser;
import asn1.DerOutputStream;
import asyncssl.SslHandshakeState;
import billing.BillingResult;
import credentials.ClientCredentials;
import crypto.JcaHelper;
import app.content.detail.ContentDetailView;
import detail.ContentItemView;
import digest.DefaultDigest;
import drbg.DrbgSecureRandom;
import entropy.EntropyProviderConfig;
import handshake.ConnectCallback;
import handshake.HandshakeListener;
import jsse.ClientProtocol;
import jsse.ContextManager;
import jsse.EmptyContext;
import jsse.ProviderUtils;
import jsse.SchemeDetails;
import jsse.SignatureSchemeInfo;
import jsse.SignatureSchemes;
import json.JsonEncoderContext;
import licensing.LicenseResultAction;
import lifecycle.DeferredOperation;
import database.CursorCallback;
import listeners.PurchaseListener;
import pager.PageSelectedListener;
import security.SecurityContext;
import selection.PositionListener;
import app.account.WebPageFragment;
import share.ShareHelper;
import tls.CertificateRequest;
import app.tls.ProtocolVersion;
import app.tls.SecurityParameters;
import app.tls.TlsAlertException;
import app.tls.TlsContext;
import tls.TlsContextImpl;
import tls.TlsHelper;
import app.tls.ArrayUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.io.Writer;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLException;
import javax.security.auth.x500.X500Principal;

import org.pribeno.rodata.ROSection;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single type implements every callback interface, so one instance can be handed to any of these
 * APIs; which calls succeed depends only on the runtime type of `target`.
 */
public class FacebookCallback implements I_ManagedImageCallbacks, OnDelegateCreatedListener,
        FacebookDialog.Callback, WebChromeClientCallback, LocationSource.OnLocationChangedListener,
        JcaHelper, DataEncoder, PageSelectedListener, CursorCallback, PositionListener, PurchaseListener,
        LicenseCheckerCallback, HandshakeListener {
	/**
	 * Fixed at construction: 6 from the no-arg constructor, 25 from the DRBG constructor,
	 * otherwise the caller's value. Only the image `onComplete` switches on it, where 1, 2 and 21
	 * have their own branches and anything else takes the default.
	 */
	public final int mode;
	/**
	 * Untyped and unchecked. Each method casts it to its own expected type, such as
	 * `OutputStream`, `Provider`, `LicensingActivity` or `ClientProtocol`, so the caller must
	 * construct with the matching object.
	 */
	public Object target;

    /**
     * Leaves `target` null, so every method that casts and dereferences `target` fails on this
     * instance until the field is set.
     */
    public FacebookCallback() {
        mode = 6;
    }

    /**
     * Picks the writer by the exact, case-sensitive mode string: "DER" and "DL" give a
     * `DerOutputStream` with flag 0 or 1, and any other string gives a plain instance with mode 4.
     * A null mode string throws `NullPointerException`.
     */
    public static FacebookCallback create(final ByteArrayOutputStream impl, final String mode) {
        if (mode.equals("DER")) {
            return new DerOutputStream(impl, 0);
        }
        if (mode.equals("DL")) {
            return new DerOutputStream(impl, 1);
        }
        return new FacebookCallback(impl, 4);
    }

    /**
     * Writes an ASN.1 definite length. Values up to 127 take one byte; larger ones take a count
     * byte with the high bit set, followed by the value big-endian. For example, 300 needs two
     * bytes, so it writes 0x82, 0x01, 0x2C.
     */
    public void writeLen(final int n) throws IOException {
        if (n > 127) {
            int i = n;
            int n2 = 1;
            // Counts how many bytes the length needs by shifting right eight bits at a time until
            // nothing is left.
            while ((i >>>= 8) != 0) {
                ++n2;
            }
            this.writeByte((byte)(n2 | 0x80));
            int n3 = (n2 - 1) * 8;
            while (n3 >= 0) {
                // Emits the most significant byte first; the cast keeps only the low eight bits of
                // each shift.
                this.writeByte((byte)(n >> n3));
                n3 -= 8;
            }
        }
        else {
            this.writeByte((byte)n);
        }
    }

    /**
     * A null object is rejected with an `IOException` rather than writing nothing, so a malformed
     * structure is never emitted silently.
     */
    public void writeObject(final Asn1Encode asn1Encode) throws IOException {
        if (asn1Encode != null) {
            this.encodePrimitive(asn1Encode.toPrimitive(), true);
            return;
        }
        throw new IOException("null object detected");
    }

    /**
     * Double dispatch: the parsed value encodes itself back through this writer, so every nested
     * element shares the same output stream.
     */
    public void encodePrimitive(final AsnParser asnParser, final boolean b) throws IOException {
        asnParser.encode(this, b);
    }

    /**
     * When the flag is false nothing is written, which lets callers emit contents without a tag.
     * The first argument supplies the class and constructed bits, and the second is the tag
     * number.
     */
    public void writeTag(final int n, int n2, boolean b) throws IOException {
        if (!b) {
            return;
        }
        // Tag numbers 0 to 30 fit in the low five bits of a single identifier byte.
        if (n2 < 31) {
            this.writeByte(n | n2);
        }
        else {
            this.writeByte(n | 0x1F);
            // Tag numbers 31 to 127 need the 0x1F marker plus one following byte.
            if (n2 < 128) {
                this.writeByte(n2);
            }
            else {
                // high tag numbers are written base 128, most significant group first
                final byte[] array = new byte[5];
                int n3 = array.length - 1;
                // Filled backwards: the last group has its high bit clear and every earlier group
                // has it set. For example, tag 200 gives 0x81 then 0x48.
                array[n3] = (byte)(n2 & 0x7F);
                do {
                    n2 >>= 7;
                    array[--n3] = (byte)((n2 & 0x7F) | 0x80);
                } while (n2 > 127);
                // Writes only the used tail of the five-byte buffer, starting at the last filled
                // index.
                this.writeBytes(array, n3, array.length - n3);
            }
        }
    }

    @Override
    public void onHandshakeCompleted(Exception e) {
        SslHandshakeState state = (SslHandshakeState) this.target;
        // A null exception means the handshake ended without an error report, so it is replaced.
        // The connect callback therefore always receives a non-null error and a null result.
        Exception error = e == null ? new SSLException("socket closed during handshake") : e;
        ((ConnectCallback) state.connectCallback).onConnectCompleted(error, null);
    }

    @Override
    public void allow(int reason) {
        LicensingActivity activity = (LicensingActivity) this.target;
        // Nothing is posted once the activity is finishing, so no message reaches an activity that
        // is closing.
        if (activity.isFinishing()) {
            return;
        }
        String message = activity.getString(R.string.allow);
        // The UI work is posted to the activity's handler instead of being done here, so it runs
        // on that handler's thread.
        activity.handler.post(new DeferredAction(11, activity, message, false));
    }

    @Override
    public void applicationError(int errorCode) {
        LicensingActivity activity = (LicensingActivity) this.target;
        if (activity.isFinishing()) {
            return;
        }
        // The error code is formatted into the localized template as its boxed `Integer` value.
        String message = String.format(activity.getString(R.string.application_error), Integer.valueOf(errorCode));
        activity.handler.post(new DeferredAction(11, activity, message, false));
    }

    @Override
    public KeyPairGenerator createKeyPairGenerator(String algorithm) throws NoSuchAlgorithmException {
        return KeyPairGenerator.getInstance(algorithm, (Provider) target);
    }

    @Override
    public CertificateFactory createCertificateFactory() throws CertificateException {
        return CertificateFactory.getInstance("X.509", (Provider) target);
    }

    @Override
    public Cipher createCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(transformation, (Provider) target);
    }

    @Override
    public void dontAllow(int reason) {
        LicensingActivity activity = (LicensingActivity) this.target;
        if (activity.isFinishing()) {
            return;
        }
        String message = activity.getString(R.string.dont_allow);
        activity.handler.post(new DeferredAction(11, activity, message, false));
        // The retry flag passed on is true only for reason 291; every other reason posts the
        // result action with false.
        boolean retry = reason == 291;
        activity.handler.post(new LicenseResultAction(activity, retry));
    }

    @Override
    public void onDismiss() {
        String tag = WebPageFragment.TAG;
        // Looks up the settings view through the fragment's stored activity reference;
        // `findViewById` returns null when the view is absent, hence the check.
        View view = ((Activity) ((WebPageFragment) target).activityRef.get()).findViewById(R.id.tl_main_settings);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public String encode(Object o) {
        // A `StringWriter` collects the output so the `Writer`-based overload can be reused for a
        // `String` result.
        StringWriter writer = new StringWriter();
        try {
            // An `IOException` from encoding is swallowed, and the text written before the failure
            // is returned, which may be empty.
            encode(o, writer);
        } catch (IOException e) {}
        return writer.toString();
    }

    @Override
    public KeyAgreement createKeyAgreement(String algorithm) throws NoSuchAlgorithmException {
        return KeyAgreement.getInstance(algorithm, (Provider) target);
    }

    @Override
    public boolean fetch(Cursor cursor) {
        // Maps the cursor's current row to one `ROSection` and appends it to the list in `target`;
        // each row is handled by a separate call.
        ROSection section = BaseDao.parseFromDbCursor(cursor, ROSection.class);
        ((MyArrayList) target).add(section);
        // Returns false for every row after it has been added.
        return false;
    }

    @Override
    public MessageDigest createMessageDigest(String algorithm) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm, (Provider) target);
    }

    @Override
    public Mac createMac(String algorithm) throws NoSuchAlgorithmException {
        return Mac.getInstance(algorithm, (Provider) target);
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        OneMain activity = (OneMain) this.target;
        String tag = activity.tag;
        Objects.toString(result);
        Objects.toString(purchase);
        // A non-zero response code is treated as failure: the user is alerted and the waiting
        // screen is hidden.
        if (result.response != 0) {
            String message = "Error purchasing: " + result;
            activity.alert("Error: " + message);
            activity.findViewById(R.id.screen_wait).setVisibility(View.GONE);
            return;
        }
        purchase.getDeveloperPayload();
        // On success, the waiting screen is hidden only when the SKU equals the subscription SKU;
        // a purchase of any other SKU leaves it visible.
        if (purchase.getSku().equals(activity.subscriptionSku)) {
            activity.alert("Thank you for subscribing to infinite gas!");
            activity.findViewById(R.id.screen_wait).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPositionChanged(int position) {
        ((Content1) this.target).getTAG();
    }

    @Override
    public AlgorithmParameters createAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException {
        return AlgorithmParameters.getInstance(algorithm, (Provider) target);
    }

    @Override
    public Signature createSignature(String algorithm) throws NoSuchAlgorithmException {
        return Signature.getInstance(algorithm, (Provider) target);
    }

    @Override
    public KeyFactory createKeyFactory(String algorithm) throws NoSuchAlgorithmException {
        return KeyFactory.getInstance(algorithm, (Provider) target);
    }

    /**
     * Draws from the `DrbgSecureRandom` set up by the `SecureRandom` constructor. A count of 0
     * returns an empty array, and a negative count throws `NegativeArraySizeException`.
     */
    public byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        ((DrbgSecureRandom) this.target).nextBytes(bytes);
        return bytes;
    }

    @Override
    public void onComplete(BaseBitmapDrawable drawable) {
        // Each mode picks a different holder type for `target`; all except the default choose the
        // scale type from the bitmap's shape.
        switch (mode) {
            case 1:
                if (drawable != null) {
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap != null) {
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        androidx.activity.f_2 owner = (androidx.activity.f_2) this.target;
                        ImageView imageView;
                        ImageView.ScaleType type;
                        // Strictly taller bitmaps are fitted and all others are cropped. For
                        // example, 600 wide by 800 high gets `FIT_CENTER`, while a 500 by 500
                        // square gets `CENTER_CROP`.
                        if (height > width) {
                            imageView = (ManagedImageView) ((ImageViewHolder) owner.i).imageView;
                            type = ImageView.ScaleType.FIT_CENTER;
                        } else {
                            imageView = (ManagedImageView) ((ImageViewHolder) owner.i).imageView;
                            type = ImageView.ScaleType.CENTER_CROP;
                        }
                        imageView.setScaleType(type);
                    }
                }
                return;
            case 2:
                // In mode 2, as in mode 1, a missing drawable or bitmap leaves the image's current
                // scale type untouched.
                if (drawable != null) {
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap != null) {
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        ImageItemHolder holder = (ImageItemHolder) this.target;
                        ImageView imageView;
                        ImageView.ScaleType type;
                        if (height > width) {
                            imageView = (ManagedImageView) holder.imageView;
                            type = ImageView.ScaleType.FIT_CENTER;
                        } else {
                            imageView = (ManagedImageView) holder.imageView;
                            type = ImageView.ScaleType.CENTER_CROP;
                        }
                        imageView.setScaleType(type);
                    }
                }
                return;
            case 21:
                {
                    ContentImageHolder holder = (ContentImageHolder) this.target;
                    ((ContentItemView) holder.itemView).getLoadContentImageCompleted();
                    // Unlike modes 1 and 2, a missing drawable or bitmap still sets a scale type
                    // here, falling to `CENTER_CROP`.
                    Bitmap bitmap = drawable != null ? drawable.getBitmap() : null;
                    ImageView imageView;
                    ImageView.ScaleType type;
                    if (bitmap != null && bitmap.getHeight() > bitmap.getWidth()) {
                        imageView = ((ContentItemView) holder.itemView).contentImage;
                        type = ImageView.ScaleType.FIT_CENTER;
                    } else {
                        imageView = ((ContentItemView) holder.itemView).contentImage;
                        type = ImageView.ScaleType.CENTER_CROP;
                    }
                    imageView.setScaleType(type);
                    return;
                }
            default:
                {
                    app.content.detail.SectionView view = (app.content.detail.SectionView) this.target;
                    // A non-null drawable counts as a successful load: the title is shown only if
                    // both the title view and the current content exist.
                    if (drawable != null) {
                        TextView titleView = view.titleView;
                        if (titleView != null) {
                            ROContent content = view.currentContent;
                            if (content != null) {
                                titleView.setText(content.getTitle());
                                Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                                        android.R.anim.fade_in);
                                // The fade-in runs for 1000 ms, overriding the duration defined in
                                // the platform animation resource.
                                animation.setDuration(1000L);
                                view.titleView.startAnimation(animation);
                            }
                        }
                    } else {
                        TextView titleView = view.titleView;
                        if (titleView != null) {
                            titleView.setText("");
                        }
                        // fall back to the item's own image when the loaded one failed
                        if (!TextUtils.isEmpty(view.section.getImg())) {
                            view.loadImage(view.section.getImg(), null);
                            // The current content is cleared only when a fallback image is
                            // requested; with an empty image URL it keeps its value.
                            view.currentContent = null;
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public void onDelegateCreated(LifecycleDelegate delegate) {
        // Hands the new delegate to the helper, then drains the operations that were queued before
        // the delegate existed.
        DeferredLifecycleHelper helper = (DeferredLifecycleHelper) this.target;
        DeferredLifecycleAccess.zac(helper, delegate);
        // Each queued operation runs in queue order, and the helper accessor is called before each
        // one.
        for (DeferredOperation operation : (LinkedList<DeferredOperation>) DeferredLifecycleAccess.zab(helper)) {
            DeferredLifecycleAccess.zaa(helper);
            operation.run();
        }
        // The queue is cleared after the loop instead of removing items during it, because
        // removing from the `LinkedList` while iterating would throw
        // `ConcurrentModificationException`.
        DeferredLifecycleAccess.zab(helper).clear();
        DeferredLifecycleAccess.zad(helper, null);
    }

	@Override
    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
        String description = error.toString();
        new StringBuilder("Error: ").append(description);
        ((ShareHelper) target).getClass();
        // Shows an error toast made of a fixed prefix and the exception's message; a null message
        // is appended as the text "null".
        Utils.toastText("\u5206\u4eab\u5931\u6557\uff0cFaceBook returned:(" + error.getMessage() + ")", true);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Forwards each location update to the listener held in `target`.
        try {
            ((zzaj) target).zzd(location);
            return;
        } catch (RemoteException e) {
            // This interface method cannot throw a checked `RemoteException`, so the exception is
            // rethrown inside the unchecked `RuntimeRemoteException`.
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void onPageSelected(int position) {
        PrintStream out = System.out;
        StringBuilder builder = android.support.v4.media.f_2.w(position, "DEBUG: position: ", " | mOpenListener != null: ");
        ((SlidingMenu) this.target).getClass();
        // Prints a debug line to standard output; both listener flags are the constant false,
        // whatever the menu's actual state.
        out.println(builder.append(false).append(" | mCloseListener != null: ").append(false).toString());
    }

    /**
     * Chooses the client certificate and key to answer a server's certificate request. It returns
     * null when nothing suitable is found, and throws a TLS alert when the request's shape does
     * not match the negotiated version.
     */
    public ClientCredentials selectClientCredentials(CertificateRequest request) throws IOException {
        ClientProtocol protocol = (ClientProtocol) this.target;
        SignatureSchemes schemes = protocol.manager.getSignatureSchemes();
        SecurityParameters parameters = ((TlsContextImpl) protocol.context).getSecurityParameters();
        ProtocolVersion version = parameters.negotiatedVersion;
        boolean isTls13 = TlsHelper.isTls13(version);
        Vector signatureAlgorithms = parameters.clientSigAlgs;
        Vector signatureAlgorithmsCert = parameters.clientSigAlgsCert;
        List schemeList = schemes.toList(signatureAlgorithms);
        j3_2 lists = protocol.schemeLists;
        lists.d = schemeList;
        // When both signature-algorithm vectors are the same object, the already converted list is
        // reused instead of converting it twice; the check is by identity, not by contents.
        lists.e = signatureAlgorithms == signatureAlgorithmsCert ? (List) lists.d : schemes.toList(signatureAlgorithmsCert);
        EmptyContext emptyContext = EmptyContext.INSTANCE;
        SecurityContext securityContext = schemes.context;
        // With the empty security context no credentials can be produced, so the request is
        // declined before the request fields are checked.
        if (emptyContext == securityContext) {
            return null;
        }
        X500Principal[] principals = ProviderUtils.toPrincipals((Vector) request.authorities);
        byte[] requestContext = TlsHelper.cloneBytes((byte[]) request.requestContext);
        // A TLS 1.3 request must carry a request context and earlier versions must not; either
        // mismatch throws alert 80.
        if (isTls13 != (requestContext != null)) {
            throw new TlsAlertException((short) 80, null, null);
        }
        short[] certificateTypes = (short[]) request.certificateTypes;
        // The reverse holds for certificate types: they must be absent in 1.3 and present
        // otherwise. This guarantees the 1.2 and legacy branches below see a non-null array.
        if (isTls13 != (certificateTypes == null)) {
            throw new TlsAlertException((short) 80, null, null);
        }
        ContextManager manager = protocol.manager;
        if (isTls13) {
            // one signature scheme per key type, in the peer's order of preference
            LinkedHashMap<String, SignatureSchemeInfo> map = new LinkedHashMap<>();
            // The scheme list is walked in order and only the first usable scheme for each 1.3 key
            // type is kept. For example, [EC scheme A, RSA scheme B, EC scheme C] yields {EC: A,
            // RSA: B}.
            for (SignatureSchemeInfo info : (List<SignatureSchemeInfo>) lists.d) {
                if (!info.disabled) {
                    SchemeDetails details = info.scheme;
                    // A scheme counts only if it is enabled, allowed in 1.3, and present in the
                    // protocol's other scheme list. A rejected scheme does not reserve its key
                    // type, so a later one can still fill it.
                    if (details.supportsTls13 && ((List) lists.b).contains(info)) {
                        String keyType = details.keyType13;
                        if (map.containsKey(keyType)) {
                            continue;
                        }
                        map.put(keyType, info);
                    }
                }
            }
            boolean empty = map.isEmpty();
            Logger log = ClientProtocol.LOG;
            String message;
            if (empty) {
                message = "Client (1.3) found no usable signature schemes";
            } else {
                // The map's key types are passed in insertion order, together with the accepted
                // issuer principals, so the key manager sees them in the peer's order of
                // preference.
                com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2 chosen = manager.chooseCredentials(
                        (String[]) map.keySet().toArray(TlsHelper.EMPTY_STRINGS), principals);
                if (chosen != null) {
                    String keyType = (String) chosen.j;
                    // The map is narrowed to the returned key type before the lookup. If the key
                    // manager returns a key type that was never offered, the lookup gives null and
                    // alert 80 is thrown.
                    ClientProtocol.retainKeyType(map, keyType);
                    SignatureSchemeInfo info = map.get(keyType);
                    if (info == null) {
                        throw new TlsAlertException((short) 80, "Key manager returned invalid key type", null);
                    }
                    // The level check avoids building the long log string when `FINE` logging is
                    // off.
                    if (log.isLoggable(Level.FINE)) {
                        log.fine("Client (1.3) selected credentials for signature scheme '" + info + "' (keyType '" + keyType
                                + "'), with private key algorithm '" + ProviderUtils.getKeyAlgorithm((PrivateKey) chosen.i) + "'");
                    }
                    // Only the 1.3 path passes the request context, so the credentials are bound
                    // to this particular request.
                    return ProviderUtils.createCredentials13(protocol.context, protocol.getCrypto(), chosen, info.getAlgorithm(),
                            requestContext);
                }
                // This helper is also called with null when the key manager chooses nothing; the
                // method then logs and returns null.
                ClientProtocol.retainKeyType(map, null);
                message = "Client (1.3) did not select any credentials";
            }
            log.fine(message);
            return null;
        }
        if (TlsHelper.usesSignatureAlgorithms(version)) {
            LinkedHashMap<String, SignatureSchemeInfo> map = new LinkedHashMap<>();
            for (SignatureSchemeInfo info : (List<SignatureSchemeInfo>) lists.d) {
                // Here the map is keyed by the pre-1.3 key type, and the first scheme for each
                // type is kept, provided it passes the checks below.
                String keyType = info.scheme.keyType;
                if (map.containsKey(keyType)) {
                    continue;
                }
                // The low byte of the scheme's code is taken as its signature algorithm. For
                // example, a scheme value of 0x0403 gives 3, which maps to certificate type 64.
                short signatureAlgorithm = (short) (info.scheme.value & 0xff);
                // certificate type that goes with the scheme's signature algorithm
                int certificateType;
                // Turns the signature algorithm into the certificate type it requires; unlisted
                // algorithms get -1 and are never accepted.
                if (signatureAlgorithm == 64) {
                    certificateType = 67;
                } else if (signatureAlgorithm == 65) {
                    certificateType = 68;
                } else {
                    switch (signatureAlgorithm) {
                        case 1:
                        case 4:
                        case 5:
                        case 6:
                        case 9:
                        case 10:
                        case 11:
                            certificateType = 1;
                            break;
                        case 2:
                            certificateType = 2;
                            break;
                        case 3:
                        case 7:
                        case 8:
                            certificateType = 64;
                            break;
                        default:
                            certificateType = -1;
                            break;
                    }
                }
                // A scheme is kept only if the server listed its certificate type and the scheme
                // appears in the protocol's other scheme list.
                if (certificateType >= 0 && ArrayUtils.contains(certificateTypes, (short) certificateType)
                        && ((List) lists.b).contains(info)) {
                    map.put(keyType, info);
                }
            }
            boolean empty = map.isEmpty();
            Logger log = ClientProtocol.LOG;
            String message;
            if (empty) {
                message = "Client (1.2) found no usable signature schemes";
            } else {
                com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2 chosen = manager.chooseCredentials(
                        (String[]) map.keySet().toArray(TlsHelper.EMPTY_STRINGS), principals);
                if (chosen != null) {
                    String keyType = (String) chosen.j;
                    ClientProtocol.retainKeyType(map, keyType);
                    SignatureSchemeInfo info = map.get(keyType);
                    if (info == null) {
                        throw new TlsAlertException((short) 80, "Key manager returned invalid key type", null);
                    }
                    if (log.isLoggable(Level.FINE)) {
                        log.fine("Client (1.2) selected credentials for signature scheme '" + info + "' (keyType '" + keyType
                                + "'), with private key algorithm '" + ProviderUtils.getKeyAlgorithm((PrivateKey) chosen.i) + "'");
                    }
                    // Unlike the 1.3 path, no request context is passed here.
                    return ProviderUtils.createCredentials(protocol.context, protocol.getCrypto(), chosen, info.getAlgorithm());
                }
                ClientProtocol.retainKeyType(map, null);
                message = "Client (1.2) did not select any credentials";
            }
            log.fine(message);
            return null;
        }
        // Versions without signature-algorithm negotiation select purely by the certificate types
        // listed in the request.
        int length = certificateTypes.length;
        String[] keyTypes = new String[length];
        for (int index = 0; index < certificateTypes.length; index++) {
            short certificateType = certificateTypes[index];
            boolean providerEnabled = ProviderUtils.providerEnabled;
            String keyType;
            if (certificateType == 1) {
                keyType = "RSA";
            } else if (certificateType == 2) {
                keyType = "DSA";
            } else if (certificateType == 64) {
                keyType = "EC";
            } else {
                // A single unrecognised certificate type throws `IllegalArgumentException` and
                // aborts the whole selection, rather than being skipped.
                throw new IllegalArgumentException();
            }
            keyTypes[index] = keyType;
        }
        // An empty certificate-type list returns null without asking the key manager.
        if (length >= 1) {
            com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2 chosen = manager.chooseCredentials(keyTypes, principals);
            if (chosen != null) {
                // No signature algorithm is chosen on this path, so null is passed to the
                // credential factory.
                return ProviderUtils.createCredentials(protocol.context, protocol.getCrypto(), chosen, null);
            }
        }
        return null;
    }

    /**
     * Wraps `target` as a DER writer with flag 0, the same variant that `create` returns for
     * "DER".
     */
    public DerOutputStream derStream() {
        return new DerOutputStream((OutputStream) target, 0);
    }

    /**
     * The flag-1 variant, matching `create`'s "DL" mode.
     */
    public FacebookCallback dlStream() {
        return new DerOutputStream((OutputStream) target, 1);
    }

    /**
     * Returns null when there is no base time string, no network, or an unsuccessful response;
     * otherwise returns the de-duplicated messages.
     */
    public PushMessageList getNewPushMessages(String type, Date since, String deviceId) {
        ConfigStore config = (ConfigStore) this.target;
        config.getClass();
        String baseDatetimeString = Utils.getBaseDatetimeString(since);
        if (baseDatetimeString != null && Utils.hasNetwork()) {
            Net instance = Net.getInstance(config.contentManager);
            instance.setUrl(config.domain + "PushMsg/GetNewPushMessage");
            // The app id is loaded from preferences only when it is missing, and is cached on the
            // config for later calls.
            if (config.appId == null) {
                String prefValue = Utils.getPrefValue(ConfigStore.class.getName().concat("appId"));
                if (prefValue != null) {
                    config.appId = prefValue;
                }
            }
            instance.setData("cust", config.appId);
            instance.setData("updateTime", baseDatetimeString.concat(""));
            // Device id and type are optional request fields and are sent only when non-null.
            if (deviceId != null) {
                instance.setData("deviceId", deviceId);
            }
            if (type != null) {
                instance.setData("type", type);
            }
            // The flag passed is true when the app is in the foreground, the negation of the
            // background state.
            String dataWithAuth = instance.getDataWithAuth(Boolean.valueOf(!Utils.getIsApplicationBackground()
                    .booleanValue()));
            ROJson response = new ROJson(dataWithAuth);
            if (response.getSuccess()) {
                PushMessageList messages = new PushMessageList();
                LinkedHashMap<String, PushMessage> map = new LinkedHashMap<>();
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                if (response.getSuccess()) {
                    try {
                        // If the array cannot be read, it stays the empty array created above, so
                        // an empty list is returned and the store is still marked updated.
                        array = response.getData().getJSONArray("pushMessages");
                    } catch (JSONException e) {
                        e.toString();
                        AppLogger.log();
                        e.printStackTrace();
                    }
                    for (int index = 0; index < array.length(); index++) {
                        new PushMessage();
                        try {
                            object = array.getJSONObject(index);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PushMessage message = new PushMessage();
                        message.setTitle(ROJson.getStringData(object, "Title"));
                        message.setMessageText(ROJson.getStringData(object, "MessageText"));
                        message.setId(ROJson.getStringData(object, "ID"));
                        message.setMsgType(ROJson.getStringData(object, "MsgType"));
                        String stringData = ROJson.getStringData(object, "updateTime");
                        // Keeps the first 19 characters, then swaps 'T' for a space and '-' for
                        // '/', so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy/MM/dd HH:mm:ss" for
                        // `Date.parse`. Shorter strings throw `StringIndexOutOfBoundsException`.
                        message.setUpdateTime(new Date(Date.parse(stringData.substring(0, 19).replace('T', ' ')
                                .replace('-', '/'))));
                        message.setTargetFrame(ROJson.getStringData(object, "TargetFrame"));
                        message.setParams(ROJson.getStringData(object, "Params"));
                        // Duplicate ids keep the first message seen, and the `LinkedHashMap`
                        // preserves server order in the returned list.
                        if (!map.containsKey(message.getId().toString())) {
                            map.put(message.getId().toString(), message);
                        }
                    }
                }
                messages.addAll(map.values());
                // The updated mark is set only after a successful fetch.
                ConfigStore.markUpdated();
                return messages;
            }
        }
        return null;
    }

    public ProtocolVersion getNegotiatedVersion() {
        // Reads the version from the context's connection parameters, so `target` must be a
        // `TlsContextImpl`.
        return ((TlsContextImpl) (TlsContext) target).getConnectionParameters().negotiatedVersion;
    }

    /**
     * All byte output from the ASN.1 methods funnels through this method and `writeBytes` into the
     * `OutputStream` in `target`; `write(int)` keeps only the low eight bits.
     */
    public void writeByte(final int n) throws IOException {
        ((OutputStream) this.target).write(n);
    }

    public void writeBytes(final byte[] array, final int n, final int n2) throws IOException {
        ((OutputStream) this.target).write(array, n, n2);
    }

    /**
     * Encodes each element in enumeration order; every element must implement `Asn1Encode`, or the
     * cast fails.
     */
    public void writeAll(final Enumeration enumeration) throws IOException {
        while (enumeration.hasMoreElements()) {
            this.encodePrimitive(((Asn1Encode) enumeration.nextElement()).toPrimitive(), true);
        }
    }

    /**
     * Produces a primitive encoding as tag, then definite length, then contents. For example, 3
     * content bytes with class 0 and tag 4 give 0x04 0x03 followed by the bytes.
     */
    public void writePrimitive(final int n, final byte[] array, int n2, final boolean b) throws IOException {
        this.writeTag(n, n2, b);
        this.writeLen(array.length);
        this.writeBytes(array, 0, array.length);
    }

    public void writeOctets(int length, byte[] octetstring, boolean isDatalen) throws IOException {
        if (isDatalen) {
            // When the flag is set, the first argument is written as a single leading byte before
            // the length; otherwise only the length and contents appear.
            this.writeByte(length);
        }
        this.writeLen(octetstring.length);
        this.writeBytes(octetstring, 0, octetstring.length);
    }

    // indefinite-length form: 0x80 length octet, the elements, then two end-of-contents octets
    public void writeIndefinite(final boolean b, final int n, final Asn1Encode[] array) throws IOException {
        // The identifier byte is written as given, without the base-128 handling of `writeTag`.
        if (b) {
            this.writeByte(n);
        }
        this.writeByte(128);
        for (Asn1Encode element : array) {
            this.encodePrimitive(element.toPrimitive(), true);
        }
        this.writeByte(0);
        this.writeByte(0);
    }

    /**
     * Stores the target without any type check; the mode chooses the image-load branch.
     */
    public FacebookCallback(final Object impl, final int mode) {
        this.mode = mode;
        target = impl;
    }

    @Override
    public void encode(Object o, Writer writer) throws IOException {
        // Each call builds a fresh encoder context from the builder's encoder tables and
        // null-handling flag, so no encoding state carries over between calls.
        JsonDataEncoderBuilder builder = (JsonDataEncoderBuilder) this.target;
        JsonEncoderContext context = new JsonEncoderContext(writer, builder.objectEncoders, builder.valueEncoders,
                builder.fallbackEncoder, builder.ignoreNullValues);
        context.add(o, false);
        // The context is closed and the JSON writer flushed, so all output reaches the caller's
        // writer before this method returns.
        context.close();
        context.jsonWriter.flush();
    }

    @Override
    public boolean onError(Exception exception) {
        // Returns false for every exception.
        return false;
    }

    // random source backed by a 256-bit deterministic generator seeded from the given SecureRandom
    public FacebookCallback(SecureRandom random, byte[] personalization) {
        mode = 25;
        // A 32-byte nonce is drawn from the supplied source before the entropy source is built
        // around the same source.
        byte[] nonce = new byte[32];
        random.nextBytes(nonce);
        // Mode 3 selects no dedicated branch; this instance exists only to hold the `SecureRandom`
        // as its `target` for the provider.
        FacebookCallback entropySource = new FacebookCallback(random, 3);
        byte[] personalizationCopy = ArrayUtils.clone(personalization);
        DefaultDigest hash = new DefaultDigest();
        EntropyProviderConfig provider = new EntropyProviderConfig();
        provider.source = entropySource;
        // The provider is asked for 256 bits, matching the strength passed to the generator.
        provider.bitsRequired = 256;
        androidx.versionedparcelable.d generator = new androidx.versionedparcelable.d(hash, nonce, personalizationCopy, 256);
        // Once this is stored, `randomBytes` on this instance draws from the new DRBG.
        target = new DrbgSecureRandom(random, provider, generator);
    }

    @Override
    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
        ((ShareHelper) target).getClass();
    }
}
