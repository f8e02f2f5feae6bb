/*
 * Bundles many unrelated callback roles into one class, l0_2, whose constructors each fix an
 * integer kind in b and fill the untyped slots i, j and k with that kind's collaborators. The
 * roles cover rotating and sampling decoded bitmaps, a bitmap request cache, a keyed hash with
 * inner and outer pads, TLS signing and verification, Diffie-Hellman values and elliptic-curve
 * point decoding, unwrapping TLS data on a secure socket, and HTTP status and header parsing. They
 * also cover HTTP client connection requests, Android toolbar navigation, location calls and
 * database cursor rows. Methods cast the slots to the types their kind's constructor stored, so
 * calling one on an object of another kind fails the cast or reads unrelated data. Only some
 * methods, such as equals, getConnection, accept and fetch, switch on b to choose between kinds.
 */
package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ClipDescription;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

import app.tasks.BackgroundWorker2;
import app.tasks.CursorJsonFetcher;

import com.galdador.baseObjects.RootActivity;
import com.galdador.newone.android.OneMan;
import com.galdador.newoner.android.Contents;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.buildtools.buildids.BuildIdInfoCollector;
import com.google.firebase.crashlytics.buildtools.ndk.internal.dwarf.NamedRanges;
import com.google.firebase.crashlytics.buildtools.ndk.internal.elf.EMachine;
import com.google.firebase.crashlytics.buildtools.ndk.internal.elf.ElfDataParser;
import com.google.firebase.crashlytics.buildtools.ndk.internal.elf.ElfFileHeader;
import com.google.firebase.crashlytics.buildtools.ndk.internal.elf.ElfSectionHeaders;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.base.Preconditions;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.base.l2_2;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.k2_2;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.ClientConnectionRequest;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.ConnectionPoolTimeoutException;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.ManagedClientConnection;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.routing.HttpRoute;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.conn.BasicClientConnectionManager;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.conn.SingleClientConnManager;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.conn.tsccm.BasicPoolEntry;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.conn.tsccm.BasicPooledConnAdapter;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.conn.tsccm.PoolEntryRequest;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.util.Args;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.logging.LogFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.ref.Reference;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.EllipticCurve;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.crypto.spec.DHParameterSpec;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.X509KeyManager;

import org.json.JSONArray;
import org.json.JSONObject;

import support.AsnConstants;

import app.tls.ArrayUtils;
import app.tls.NamedDhGroups;
import app.tls.TlsAlertException;

/**
 * Shared holder whose behaviour is chosen by the kind stored in {@code b};
 * the slots {@code i}, {@code j} and {@code k} carry the state of that kind.
 */
public final class l0_2 implements ActionBarDrawerToggle.Delegate, androidx.core.view.inputmethod.f_2, select.TreeVisitor,
      RemoteCall, ElfDataParser.ContentHandler, ClientConnectionRequest, database.CursorCallback, tlscrypto.SignatureVerifier,
      tlscrypto.StreamSigner, tlscrypto.StreamVerifier, app.callbacks.ResultHandler, app.callbacks.Action, async.DataCallback,
      TransportFactory {
   public static l0_2 l;
   /**
    * Set once by each constructor and final, so an object keeps one role for life; switching
    * methods send every kind they do not list to their default branch.
    */
   public final int b;
   /**
    * Each method casts the slots to what its kind's constructor stored, so their meaning differs
    * per kind: i holds a Toolbar for kind 1 but a PoolEntryRequest for the default connection
    * kind.
    */
   public Object i;
   public Object j;
   public Object k;

   /**
    * Kind 14 starts with an empty HashMap in i and, in j, the integer-keyed chained table that B
    * reads.
    */
   public l0_2() {
      this.b = 14;
      this.i = new HashMap<>();
      // The table gets 20 buckets in a, and c is set to 20 * 0.75 = 15.
      org.apache.commons.lang.c table = new org.apache.commons.lang.c();
      table.a = new support.IntEntry[20];
      table.c = (int)(20 * 0.75F);
      this.j = table;
   }

   /**
    * Reads the orientation from the first 50000 bytes, then rewinds the same stream and decodes
    * it, so a single non-seekable stream is enough.
    */
   public static Bitmap A(InputStream stream, BitmapFactory.Options options) throws IOException {
      app.image.MarkableInputStream markable = new app.image.MarkableInputStream(stream);
      // The mark limit equals the header buffer size, so the reset below stays valid after the
      // header read.
      markable.mark(50000);
      int rotation = 0;
      try {
         byte[] header = new byte[50000];
         rotation = app.image.ExifReader.getRotation(0, markable.read(header), header);
      } catch (Exception e) {
         // an unreadable header leaves the image unrotated
      }
      // Rewinds to the mark so the decoder sees the image from its first byte.
      markable.reset();
      return w(BitmapFactory.decodeStream(markable, null, options), rotation);
   }

   private final void p() {
   }

   private final void q() {
   }

   /**
    * Builds a kind-16 holder of key type, private key and certificate chain for an alias. It
    * returns null instead of throwing when the key type or alias is null, the manager has no key,
    * the chain is null or empty, or any certificate in it is null; a null manager throws
    * NullPointerException.
    */
   public static l0_2 t(X509KeyManager manager, String keyType, String alias) {
      if(manager == null) {
         throw new NullPointerException("'x509KeyManager' cannot be null");
      }
      if(keyType != null && alias != null) {
         PrivateKey privateKey = manager.getPrivateKey(alias);
         if(privateKey == null) {
            return null;
         }
         X509Certificate[] certificateChain = manager.getCertificateChain(alias);
         if(ArrayUtils.isNullOrEmpty(certificateChain)) {
            return null;
         }
         // Works on a clone of the array so later changes to the manager's array cannot alter the
         // stored chain.
         X509Certificate[] certificates = (X509Certificate[])certificateChain.clone();
         boolean enabled = settings.ProviderSettings.enabled;
         for(int index = 0; index < certificates.length; index++) {
            if(certificates[index] == null) {
               return null;
            }
         }
         return new l0_2(keyType, privateKey, certificates);
      }
      return null;
   }

   /**
    * Returns null for null input and the same bitmap for rotation 0; otherwise it returns a new
    * bitmap rotated through a Matrix with filtering on, so rotating a 400x300 image by 90 gives
    * 300x400.
    */
   public static Bitmap w(Bitmap bitmap, int rotation) {
      if(bitmap == null) {
         return null;
      }
      if(rotation == 0) {
         return bitmap;
      }
      Matrix matrix = new Matrix();
      matrix.postRotate(rotation);
      return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
   }

   /**
    * Opens the resource twice: once to read the orientation header, then BitmapFactory decodes it
    * again from the resource id. Any failure in the first pass only means rotation 0.
    */
   public static Bitmap y(Resources resources, int resourceId, BitmapFactory.Options options) {
      InputStream stream = null;
      int rotation;
      try {
         stream = resources.openRawResource(resourceId);
         byte[] header = new byte[50000];
         rotation = app.image.ExifReader.getRotation(0, stream.read(header), header);
      } catch (Exception e) {
         rotation = 0;
      }
      // The header stream is closed before decoding, because the decode below opens the resource
      // on its own.
      util.StreamUtils.closeQuietly(stream);
      return w(BitmapFactory.decodeResource(resources, resourceId, options), rotation);
   }

   /**
    * Uses the same two passes as y for a file: the header stream is closed, then the path is
    * decoded afresh.
    */
   public static Bitmap z(File file, BitmapFactory.Options options) {
      FileInputStream stream = null;
      int rotation;
      try {
         stream = new FileInputStream(file);
         byte[] header = new byte[50000];
         rotation = app.image.ExifReader.getRotation(0, stream.read(header), header);
      } catch (Exception e) {
         rotation = 0;
      }
      util.StreamUtils.closeQuietly(stream);
      return w(BitmapFactory.decodeFile(file.toString(), options), rotation);
   }

   /**
    * Looks up a string in kind 14's chained table. The bucket is (key & 0x7fffffff) % buckets, and
    * clearing the sign bit keeps negative keys in range: with 20 buckets, key 45 lands in bucket 5
    * and key -1 in 2147483647 % 20 = 7. The chain is walked comparing keys, and null is returned
    * when none match.
    */
   public String B(int key) {
      support.IntEntry[] table = ((org.apache.commons.lang.c)this.j).a;
      support.IntEntry entry = table[(0x7fffffff & key) % table.length];
      while(entry != null) {
         if(entry.key == key) {
            return (String)entry.value;
         }
         entry = (support.IntEntry)entry.next;
      }
      return null;
   }

   /**
    * Turns the bounds from a bounds-only decode into options whose inSampleSize fits a target box,
    * copying over the dimensions and MIME type. Negative bounds, which mark a failed decode, throw
    * ImageSizeException.
    */
   public BitmapFactory.Options C(BitmapFactory.Options options, int width, int height) throws app.image.ImageSizeException {
      if(options.outWidth < 0 || options.outHeight < 0) {
         throw new app.image.ImageSizeException(options.outWidth, options.outHeight);
      }
      DisplayMetrics metrics = (DisplayMetrics)this.i;
      // A zero target falls back to the screen size held in i; a negative one means no limit on
      // that side.
      if(width == 0) {
         width = metrics.widthPixels;
      }
      int unbounded = Integer.MAX_VALUE;
      if(width <= 0) {
         width = Integer.MAX_VALUE;
      }
      if(height == 0) {
         height = metrics.heightPixels;
      }
      int targetHeight = height > 0 ? height : unbounded;
      Point point = new Point(width, targetHeight);
      // The larger ratio wins so that both sides fit, rounded to the nearest integer: 4000x3000
      // into 1000x1920 gives max(4.0, 1.5625) = 4, and an unbounded side contributes a ratio near
      // 0.
      int sampleSize = Math.round(Math.max((float)options.outWidth / point.x, (float)options.outHeight / point.y));
      BitmapFactory.Options result = new BitmapFactory.Options();
      result.inSampleSize = sampleSize;
      result.outWidth = options.outWidth;
      result.outHeight = options.outHeight;
      result.outMimeType = options.outMimeType;
      return result;
   }

   /**
    * Measures with inJustDecodeBounds so no pixels are allocated, then C picks the sample size.
    * This pass reads from the stream, so decoding the same image afterwards needs a rewind or a
    * new stream.
    */
   public BitmapFactory.Options D(InputStream stream, int width, int height) throws app.image.ImageSizeException {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(stream, null, options);
      return this.C(options, width, height);
   }

   /**
    * Same as D, for the slice of the byte array that starts at offset and runs for length bytes.
    */
   public BitmapFactory.Options E(byte[] data, int offset, int length, int width, int height) throws app.image.ImageSizeException {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(data, offset, length, options);
      return this.C(options, width, height);
   }

   /**
    * Stores a decode request under its path in the cache in j, after first resizing the cache to
    * the current memory budget.
    */
   public void F(app.image.DecodeRequest request) {
      // the cache may use a seventh of the app's memory class
      long maxSize = (int)(((ActivityManager)((loader.ImageLoader)this.k).context.getSystemService("activity")).getMemoryClass() * 1048576
            * 0.14285714285714285);
      util.CacheRequestHolder cache = (util.CacheRequestHolder)this.j;
      long currentSize;
      synchronized(cache) {
         currentSize = cache.maxSize;
      }
      // The budget is written only when it changed; a 256 MB memory class gives 268435456 / 7,
      // about 38347922 bytes.
      if(maxSize != currentSize) {
         ((util.CacheRequestHolder)this.j).maxSize = maxSize;
      }
      ((util.CacheRequestHolder)this.j).put(request.path, request);
   }

   /**
    * Feeds message bytes into the inner hash, which the byte-array constructor primed with the
    * inner pad; v finishes it.
    */
   public void G(byte[] data) {
      ((MessageDigest)this.k).update(data);
   }

   @Override
   public boolean a(model.SignedData signed, byte[] data) throws IOException {
      Signature signature;
      try {
         if((Signature)this.k == null) {
            Signature created = ((crypto.CryptoContext)this.i).helper.createSignature("NoneWithRSA");
            this.k = created;
            created.initVerify((PublicKey)this.j);
         }
         signature = (Signature)this.k;
      } catch (GeneralSecurityException e) {
         throw new IllegalStateException("unable to process signature: " + e.getMessage(), e);
      }
      app.tls.HashAndSignature algorithm = (app.tls.HashAndSignature)signed.algorithm;
      try {
         if(algorithm != null) {
            // When an algorithm is given, only signature value 1 is accepted; any other value
            // throws IllegalStateException.
            if(algorithm.signature != 1) {
               throw new IllegalStateException("Invalid algorithm: " + algorithm);
            }
            // raw RSA verification needs the digest wrapped with its algorithm identifier
            asn1.SignatureAlgorithmId algorithmId = new asn1.SignatureAlgorithmId(ArrayUtils.getHashOid(algorithm.hash), AsnConstants.derNull);
            byte[] encoded = new signing.DigestEnvelope(algorithmId, data).getEncoded();
            signature.update(encoded, 0, encoded.length);
         } else {
            // Without an algorithm, the data is verified as given, with no identifier wrapping.
            signature.update(data, 0, data.length);
         }
         return signature.verify((byte[])signed.signature);
      } catch (GeneralSecurityException e) {
         throw new IllegalStateException("unable to process signature: " + e.getMessage(), e);
      }
   }

   @Override
   public void abortRequest() {
      switch(this.b) {
      case 9:
      case 10:
         break;
      default:
         ((PoolEntryRequest)this.i).abortRequest();
         break;
      }
   }

   @Override
   public void accept(Object client, Object completion) throws android.os.RemoteException {
      switch(this.b) {
      case 5: {
         com.google.android.gms.internal.location.zzda locationClient = (com.google.android.gms.internal.location.zzda)client;
         TaskCompletionSource source = (TaskCompletionSource)completion;
         // play-services-location 21: the location client takes the current-location request itself.
         locationClient.zzs((com.google.android.gms.location.CurrentLocationRequest)this.k, (CancellationToken)this.j, source);
         return;
      }
      default: {
         com.google.android.gms.internal.location.zzda locationClient = (com.google.android.gms.internal.location.zzda)client;
         TaskCompletionSource source = (TaskCompletionSource)completion;
         // play-services-location 21: PendingIntent updates go straight to the location client.
         locationClient.zzw((PendingIntent)this.k, (com.google.android.gms.location.LocationRequest)this.j, source);
         return;
      }
      }
   }

   @Override
   public Uri b() {
      return (Uri)this.k;
   }

   @Override
   public Uri c() {
      return (Uri)this.i;
   }

   @Override
   public void d() {
   }

   @Override
   public l0_2 e(model.SignedData signed) throws TlsAlertException {
      PublicKey publicKey = (PublicKey)this.j;
      crypto.CryptoContext context = (crypto.CryptoContext)this.i;
      app.tls.HashAndSignature algorithm = (app.tls.HashAndSignature)signed.algorithm;
      if(algorithm != null && algorithm.signature == 1 && Security.getProvider("SunMSCAPI") != null) {
         try {
            if((Signature)this.k == null) {
               Signature created = context.helper.createSignature("NoneWithRSA");
               this.k = created;
               created.initVerify(publicKey);
            }
            Provider provider = ((Signature)this.k).getProvider();
            if(provider == null) {
               return null;
            }
            if(!"SunMSCAPI".equals(provider.getName())) {
               return null;
            }
         } catch (GeneralSecurityException e) {
            // falls through to the generic verifier
         }
         // Reached when the cached Signature comes from SunMSCAPI or could not be set up.
         return context.createVerifier(k2_2.u(algorithm), null, (byte[])signed.signature, publicKey);
      }
      return null;
   }

   @Override
   public void endProcessingSymbols() {
   }

   @Override
   public boolean equals(Object object) {
      switch(this.b) {
      case 0: {
         boolean compareProxies = j0_2.a;
         GenericDeclaration declaration = (GenericDeclaration)this.i;
         String name = (String)this.j;
         // With the j0_2.a flag set, only a proxy whose invocation handler is an m0_2 can match,
         // and the name, declaration and bounds list read from that handler's a field must all be
         // equal.
         if(compareProxies) {
            if(object == null || !Proxy.isProxyClass(object.getClass())
                  || !(Proxy.getInvocationHandler(object) instanceof m0_2)) {
               return false;
            }
            l0_2 otherVariable = ((m0_2)Proxy.getInvocationHandler(object)).a;
            return name.equals((String)otherVariable.j) && declaration.equals((GenericDeclaration)otherVariable.i)
                  && ((ImmutableList)this.k).equals((ImmutableList)otherVariable.k);
         }
         // Otherwise any TypeVariable with the same name and generic declaration matches; bounds
         // are not compared in this branch.
         if(!(object instanceof TypeVariable)) {
            return false;
         }
         TypeVariable variable = (TypeVariable)object;
         return name.equals(variable.getName()) && declaration.equals(variable.getGenericDeclaration());
      }
      default:
         return super.equals(object);
      }
   }

   @Override
   public void f(async.DataEmitter emitter, async.BufferList data) {
      util.Allocator allocator = (util.Allocator)this.i;
      async.BufferList buffered = (async.BufferList)this.j;
      async.SecureSocket socket = (async.SecureSocket)this.k;
      boolean unwrapping = socket.unwrapping;
      async.BufferList pending = socket.pending;
      if(unwrapping) {
         return;
      }
      try {
         socket.unwrapping = true;
         data.get(buffered);
         if(buffered.hasRemaining()) {
            // merge everything received into a single buffer
            int remaining = buffered.remaining;
            ByteBuffer all;
            // An empty list merges to the shared empty buffer instead of reading zero bytes.
            if(remaining == 0) {
               all = async.BufferList.EMPTY_BUFFER;
            } else {
               buffered.read(remaining);
               all = buffered.remove();
            }
            buffered.add(all);
         }
         ByteBuffer input = async.BufferList.EMPTY_BUFFER;
         while(true) {
            // Takes the next queued buffer only after the current one is fully drained.
            if(input.remaining() == 0 && buffered.buffers.size() > 0) {
               input = buffered.remove();
            }
            int inputBefore = input.remaining();
            int pendingBefore = pending.remaining;
            // The output size is the last estimate clamped between minAlloc and maxAlloc:
            // currentAlloc 6000 with minAlloc 8192 yields an 8192-byte buffer.
            ByteBuffer output = async.BufferList.obtain(Math.min(Math.max(allocator.currentAlloc, allocator.minAlloc), allocator.maxAlloc));
            SSLEngineResult result = socket.engine.unwrap(input, output);
            ((Buffer)output).flip();
            // After the flip the buffer holds only the plaintext just written; an empty buffer
            // goes back to the pool.
            if(output.hasRemaining()) {
               pending.add(output);
            } else {
               async.BufferList.reclaim(output);
            }
            // The next estimate is twice the plaintext this round produced, so 3000 bytes gives
            // 6000.
            allocator.currentAlloc = (int)(long)(pending.remaining - pendingBefore) * 2;
            // On overflow the output buffer was too small: minAlloc doubles, and inputBefore = -1
            // forces another pass even if no input was consumed.
            if(result.getStatus() == SSLEngineResult.Status.BUFFER_OVERFLOW) {
               allocator.minAlloc = Math.max(0, allocator.minAlloc * 2);
               inputBefore = -1;
            } else if(result.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW) {
               // On underflow the partial record goes back to the front. If it is the only buffer,
               // the loop stops to wait for more data; otherwise all queued buffers are merged so
               // the engine sees one contiguous record.
               buffered.addFirst(input);
               if(buffered.buffers.size() <= 1) {
                  break;
               }
               int total = buffered.remaining;
               ByteBuffer merged;
               if(total == 0) {
                  merged = async.BufferList.EMPTY_BUFFER;
               } else {
                  buffered.read(total);
                  merged = buffered.remove();
               }
               buffered.addFirst(merged);
               input = async.BufferList.EMPTY_BUFFER;
               inputBefore = -1;
            }
            // Each result's handshake status goes to the socket before the progress check.
            socket.handleHandshakeStatus(result.getHandshakeStatus());
            // stop once neither input was consumed nor output produced
            if(input.remaining() == inputBefore && pendingBefore == pending.remaining) {
               // Unconsumed input is put back so the next call starts from it.
               buffered.addFirst(input);
               break;
            }
         }
         // Queued plaintext is delivered only after the loop. SSL failures go to socket.report
         // instead of being thrown to the caller.
         socket.flushPending();
      } catch (SSLException e) {
         socket.report(e);
      } finally {
         socket.unwrapping = false;
      }
   }

   @Override
   public boolean fetch(Cursor cursor) {
      switch(this.b) {
      case 15: {
         ThreadLocal order = (ThreadLocal)this.j;
         BackgroundWorker2 channelLoader = (BackgroundWorker2)this.k;
         // Only ROW_ID and ORDER come from the row and the counter; the other fields start as
         // fixed defaults. A JSON error is printed and leaves the object partly filled.
         JSONObject object = new JSONObject();
         try {
            object.put("ROW_ID", cursor.getInt(BackgroundWorker2.getColumnIndexOrZero(channelLoader, cursor, "row_id")));
            object.put("ID", 0);
            object.put("NAME", "");
            object.put("TYPE", 1);
            object.put("OWNER", 0);
            object.put("IMAGE", "");
            object.put("URL", "");
            object.put("ISDEFAULT", false);
            object.put("ORDER", order.get());
         } catch (Exception e) {
            e.printStackTrace();
         }
         // ChannelType 1 looks up the row's ID in sections and any other type in clipboards; the 0
         // or 1 given to CursorJsonFetcher matches that choice.
         int channelType = cursor.getInt(BackgroundWorker2.getColumnIndexOrZero(channelLoader, cursor, "ChannelType"));
         RootActivity owner = (OneMan)channelLoader.owner;
         if(channelType == 1) {
            owner.getImplemetationHolder_2().obtainDbAdapter()
                  .getById(cursor.getInt(BackgroundWorker2.getColumnIndexOrZero(channelLoader, cursor, "ID")), "sections", new CursorJsonFetcher(this, object, 0));
         } else {
            owner.getImplemetationHolder_2().obtainDbAdapter()
                  .getById(cursor.getInt(BackgroundWorker2.getColumnIndexOrZero(channelLoader, cursor, "ID")), "clipboards",
                  new CursorJsonFetcher(this, object, 1));
         }
         ContentValues values = new ContentValues();
         values.clear();
         values.put("ShowOrder", (Integer)order.get());
         ((JSONArray)((ThreadLocal)this.i).get()).put(object);
         order.set(((Integer)order.get()).intValue() + 1);
         return false;
      }
      default: {
         // Prefers a cache file, named from the contents' contentId, in its cache directory; the
         // Content column is used only when that file does not exist.
         Contents contents = (Contents)this.k;
         File file = new File(contents.getCacheDir(),
               com.libs.utils.FileNames.toFileName(contents.contentId));
         file.getAbsolutePath();
         boolean exists = file.exists();
         ThreadLocal content = (ThreadLocal)this.i;
         if(exists) {
            file.getAbsolutePath();
            try {
               Reader reader = new FileReader(file);
               BufferedReader lines = new BufferedReader(reader);
               StringBuilder builder = new StringBuilder();
               // readLine drops line breaks, so a file holding a, newline, b is stored as ab.
               while(true) {
                  String line = lines.readLine();
                  if(line == null) {
                     break;
                  }
                  builder.append(line);
               }
               reader.close();
               content.set(builder.toString());
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else {
            // getColumnIndex returns -1 for a missing column, which leaves the thread-local
            // unchanged; uuid below is handled the same way.
            int columnIndex = cursor.getColumnIndex("Content");
            if(columnIndex >= 0) {
               content.set(cursor.getString(columnIndex));
            }
         }
         int columnIndex = cursor.getColumnIndex("uuid");
         if(columnIndex >= 0) {
            ((ThreadLocal)this.j).set(cursor.getString(columnIndex));
         }
         return true;
      }
      }
   }

   @Override
   public crypto.VerifierHandle g() {
      return new crypto.VerifierHandle(this, 1);
   }

   @Override
   public Context getActionBarThemedContext() {
      return ((Toolbar)this.i).getContext();
   }

   @Override
   public ManagedClientConnection getConnection(long timeout, TimeUnit unit) throws ConnectionPoolTimeoutException,
         InterruptedException {
      switch(this.b) {
      case 9: {
         HttpRoute route = (HttpRoute)this.i;
         Object state = this.j;
         return ((BasicClientConnectionManager)this.k).requestConnection(route, state).getConnection(timeout, unit);
      }
      case 10: {
         HttpRoute route = (HttpRoute)this.i;
         Object state = this.j;
         return ((SingleClientConnManager)this.k).getConnection(route, state);
      }
      // The default kind keeps the route in j and the pending pool request in i. It waits on that
      // request up to the timeout and wraps the entry for the manager in k; a null route makes
      // Args.notNull throw IllegalArgumentException.
      default: {
         HttpRoute route = (HttpRoute)this.j;
         Args.notNull(route, "Route");
         ThreadSafeClientConnManager manager = (ThreadSafeClientConnManager)this.k;
         if(LogFactory.getLog(manager.getClass()).isDebugEnabled()) {
            LogFactory.getLog(manager.getClass()).debug("Get connection: " + route + ", timeout = " + timeout);
         }
         BasicPoolEntry poolEntry = ((PoolEntryRequest)this.i).getPoolEntry(timeout, unit);
         return new BasicPooledConnAdapter(manager, poolEntry) {};
      }
      }
   }

   @Override
   public ClipDescription getDescription() {
      return (ClipDescription)this.j;
   }

   @Override
   public Drawable getThemeUpIndicator() {
      return (Drawable)this.j;
   }

   @Override
   public Transport getTransport(String name, Class payloadType, Encoding encoding, Transformer transformer) {
      Set supported = (Set)this.i;
      if(!supported.contains(encoding)) {
         throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.",
               encoding, supported));
      }
      return new transport.ContextTransport((TransportContext)this.j, name, encoding, transformer, (TransportRuntime)this.k);
   }

   @Override
   public byte[] h() throws TlsAlertException {
      byte[] signature;
      boolean verified;
      try {
         signature = ((Signature)this.i).sign();
         verified = ((Signature)this.j).verify(signature);
      } catch (SignatureException e) {
         throw new TlsAlertException((short)80, null, e);
      }
      if(!verified) {
         throw new TlsAlertException((short)80, null, null);
      }
      return signature;
   }

   @Override
   public int hashCode() {
      switch(this.b) {
      case 0:
         return ((GenericDeclaration)this.i).hashCode() ^ ((String)this.j).hashCode();
      default:
         return super.hashCode();
      }
   }

   @Override
   public OutputStream i() {
      return (com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.conn.j_2)this.k;
   }

   @Override
   public boolean isNavigationVisible() {
      return true;
   }

   @Override
   public void j(model.TreeNode node, int depth) {
      if(node instanceof model.ElementNode) {
         model.ElementNode element = (model.ElementNode)node;
         if(((select.ElementMatcher)this.k).matches((model.ElementNode)this.i, element)) {
            ((select.ElementList)this.j).add(element);
         }
      }
   }

   @Override
   public void k(model.TreeNode node, int depth) {
   }

   @Override
   public void l(String line) {
      http.ResponseHandler handler = (http.ResponseHandler)this.k;
      String trimmed;
      boolean empty;
      try {
         trimmed = line.trim();
         // the first line is the status line, the rest are headers
         if((String)this.j == null) {
            this.j = trimmed;
            return;
         }
         empty = TextUtils.isEmpty(trimmed);
      } catch (Exception e) {
         handler.completion.onCompleted(e);
         return;
      }
      http.Headers headers = (http.Headers)this.i;
      try {
         if(!empty) {
            headers.addLine(trimmed);
            return;
         }
         // A split into at most three parts keeps spaces in the reason. HTTP/1.1 404 Not Found
         // gives protocol HTTP/1.1, code 404 and message Not Found, HTTP/1.1 204 gives an empty
         // message, and a line with no space is rejected as Not HTTP.
         String[] parts = ((String)this.j).split(" ", 3);
         if(parts.length < 2) {
            throw new Exception(new IOException("Not HTTP"));
         }
         http.Response response = handler.response;
         response.headers = headers;
         String protocol = response.protocol = parts[0];
         // A non-numeric code throws NumberFormatException, which the catch reports.
         response.code = Integer.parseInt(parts[1]);
         handler.response.message = parts.length == 3 ? parts[2] : "";
         // Completion is signalled once the head is parsed, before the body emitter is attached;
         // without a connection there is no body to set up.
         handler.completion.onCompleted(null);
         async.Connection connection = handler.response.connection;
         if(connection == null) {
            return;
         }
         int code = handler.response.code;
         async.DataEmitter body;
         // informational, no-content and not-modified responses carry no body
         if(code >= 100 && code <= 199 || code == 204 || code == 304) {
            body = http.EndEmitter.create(connection.getServer(), null);
         } else {
            http.Protocols.get(protocol);
            body = http.BodyDecoder.decode(connection, headers);
         }
         handler.response.setDataEmitter(body);
      } catch (Exception e) {
         handler.completion.onCompleted(e);
      }
   }

   @Override
   public Object m() {
      return null;
   }

   @Override
   public void n() {
   }

   @Override
   public void o() {
      async.DataSink sink = (async.DataSink)this.i;
      async.BufferList data = (async.BufferList)this.j;
      sink.write(data);
      if(data.remaining == 0) {
         callbacks.ErrorCallback callback = (callbacks.ErrorCallback)this.k;
         if(callback != null) {
            sink.setWriteCallback(null);
            callback.onCompleted(null);
         }
      }
   }

   /**
    * The result-handler role is the data callback f(): the buffer's queued bytes are handed over
    * as the received data (f does not read the emitter).
    */
   @Override
   public void handle(app.async.DataSource source, app.async.DataBuffer data) {
      async.BufferList received = new async.BufferList();
      // Holds data's lock while draining, so the queue and its count are reset together; received
      // ends up with every queued buffer in order.
      synchronized(data) {
         while(!data.buffers.isEmpty()) {
            received.add(data.buffers.poll());
         }
         data.count = 0;
      }
      this.f(null, received);
   }

   /** The action role is the write callback o(). */
   @Override
   public void execute() {
      this.o();
   }

   @Override
   public boolean onError(Exception e) {
      switch(this.b) {
      case 15:
         return false;
      default:
         return false;
      }
   }

   @Override
   public void processArmVersion(String version) {
   }

   @Override
   public void processBuildId(byte[] bytes) {
      this.k = org.bouncycastle.util.encoders.Hex.toHexString(bytes);
   }

   @Override
   public void processDebugInfoCompilationUnit(NamedRanges ranges, List list) {
   }

   @Override
   public void processElfHeader(ElfFileHeader header) {
      this.i = EMachine.getMachineName(header.eMachine);
   }

   @Override
   public void processElfSymbols(List list) {
   }

   @Override
   public void processSectionHeaders(ElfSectionHeaders headers) {
   }

   /**
    * For kind 21, parses a Diffie-Hellman public value as an unsigned big-endian number. When the
    * config requires padding, the value must be exactly the prime's byte length, (bitLength + 7) /
    * 8, which is 256 bytes for a 2048-bit prime; any other length throws TlsAlertException 47.
    */
   public BigInteger r(byte[] encoded) throws TlsAlertException {
      if(((tlscrypto.DhConfig)this.j).padded && (((DHParameterSpec)this.k).getP().bitLength() + 7) / 8 != encoded.length) {
         throw new TlsAlertException((short)47, null, null);
      }
      return new BigInteger(1, encoded);
   }

   /**
    * Decodes a point on the curve in k by its first byte, using the forms the error messages name:
    * 0 infinity, 2 or 3 compressed, 4 uncompressed, 6 or 7 hybrid. Each coordinate takes
    * (fieldSize + 7) / 8 bytes, so for a 256-bit field the sizes are 1, 33, 65 and 65 bytes.
    */
   public ec.CurvePoint s(byte[] encoded) {
      ec.Curve curve = (ec.Curve)this.k;
      int length = (curve.getFieldSize() + 7) / 8;
      byte type = encoded[0];
      ec.CurvePoint point;
      if(type != 0) {
         if(type != 2 && type != 3) {
            if(type != 4) {
               if(type != 6 && type != 7) {
                  throw new IllegalArgumentException("Invalid point encoding 0x" + Integer.toString(type, 16));
               }
               if(encoded.length != length * 2 + 1) {
                  throw new IllegalArgumentException("Incorrect length for hybrid encoding");
               }
               BigInteger x = codec.BigIntegerUtils.fromUnsignedBytes(1, length, encoded);
               BigInteger y = codec.BigIntegerUtils.fromUnsignedBytes(length + 1, length, encoded);
               // In hybrid form the type repeats y's parity: 7 requires an odd y and 6 an even
               // one, and a mismatch throws.
               if(y.testBit(0) != (type == 7)) {
                  throw new IllegalArgumentException("Inconsistent Y coordinate in hybrid encoding");
               }
               point = curve.createPoint(x, y);
               if(!point.isValid(false)) {
                  throw new IllegalArgumentException("Invalid point coordinates");
               }
            } else {
               if(encoded.length != length * 2 + 1) {
                  throw new IllegalArgumentException("Incorrect length for uncompressed encoding");
               }
               point = curve.createPoint(codec.BigIntegerUtils.fromUnsignedBytes(1, length, encoded),
                     codec.BigIntegerUtils.fromUnsignedBytes(length + 1, length, encoded));
               if(!point.isValid(false)) {
                  throw new IllegalArgumentException("Invalid point coordinates");
               }
            }
         } else {
            if(encoded.length != length + 1) {
               throw new IllegalArgumentException("Incorrect length for compressed encoding");
            }
            // The low bit of the type picks the y root, 0 for type 2 and 1 for type 3; the
            // decompressed point is then checked with isValid(true).
            point = curve.decompressPoint(type & 1, codec.BigIntegerUtils.fromUnsignedBytes(1, length, encoded));
            if(!point.isValid(true)) {
               throw new IllegalArgumentException("Invalid point");
            }
         }
      } else {
         if(encoded.length != 1) {
            throw new IllegalArgumentException("Incorrect length for infinity encoding");
         }
         point = curve.getInfinity();
      }
      // Only type 0 may decode to the point at infinity; any other type that yields it is
      // rejected.
      if(type != 0 && point.isInfinity()) {
         throw new IllegalArgumentException("Invalid infinity encoding");
      }
      return point;
   }

   @Override
   public void setActionBarDescription(int resourceId) {
      Toolbar toolbar = (Toolbar)this.i;
      if(resourceId == 0) {
         toolbar.setNavigationContentDescription((CharSequence)this.k);
      } else {
         toolbar.setNavigationContentDescription(resourceId);
      }
   }

   @Override
   public void setActionBarUpIndicator(Drawable drawable, int resourceId) {
      ((Toolbar)this.i).setNavigationIcon(drawable);
      this.setActionBarDescription(resourceId);
   }

   @Override
   public void startProcessingSymbols() {
   }

   @Override
   public String toString() {
      switch(this.b) {
      case 0:
         return (String)this.j;
      default:
         return super.toString();
      }
   }

   /**
    * Looks up a decode request, first in the strong cache in j and then in its soft-reference map,
    * putting a soft hit back into the strong cache. Returns null for a null key, a miss, a
    * recycled bitmap or an expired error, and removes the last two from the cache.
    */
   public app.image.DecodeRequest u(String key) {
      if(key == null) {
         return null;
      }
      util.CacheRequestHolder cache = (util.CacheRequestHolder)this.j;
      app.image.DecodeRequest request = (app.image.DecodeRequest)cache.get(key);
      if(request == null) {
         Reference reference = (Reference)((app.image.SoftReferenceCache)cache.softCache).map.remove(key);
         request = (app.image.DecodeRequest)(reference == null ? null : reference.get());
         if(request != null) {
            cache.put(key, request);
         }
      }
      if(request == null) {
         return null;
      }
      Bitmap bitmap = request.bitmap;
      if(bitmap != null && bitmap.isRecycled()) {
         cache.remove(key);
         return null;
      }
      if(request.error == null) {
         return request;
      }
      // failed requests are remembered for 30 seconds
      if(request.createdAt + 30000L > System.currentTimeMillis()) {
         // A failed request created at 1000 ms is returned until the clock reaches 30999 and is
         // dropped from 31000 on.
         return request;
      }
      cache.remove(key);
      return null;
   }

   /**
    * Finishes the keyed hash. digest() completes the inner hash of the inner pad plus the message
    * and resets the digest; then the outer pad from j and that inner result are hashed, giving
    * H(outer pad || H(inner pad || message)).
    */
   public byte[] v() {
      MessageDigest digest = (MessageDigest)this.k;
      byte[] inner = digest.digest();
      digest.update((byte[])this.j);
      return digest.digest(inner);
   }

   /**
    * For kind 19, checks the signature in k with the verifier in i, the same verifier the object
    * in j was built on. A SignatureException becomes TlsAlertException 80.
    */
   public boolean x() throws TlsAlertException {
      try {
         return ((Signature)this.i).verify((byte[])this.k);
      } catch (SignatureException e) {
         throw new TlsAlertException((short)80, null, e);
      }
   }

   @Override
   public Transport getTransport(String name, Class payloadType, Transformer transformer) {
      return this.getTransport(name, payloadType, Encoding.of("proto"), transformer);
   }

   /**
    * Sets only the kind and leaves all three slots null.
    */
   public l0_2(int kind) {
      this.b = kind;
   }

   public l0_2(Context context, LocationManager manager) {
      this.b = 2;
      this.k = new androidx.appcompat.app.l0_2(0);
      this.i = context;
      this.j = manager;
   }

   /**
    * Kind 1 captures the toolbar's current icon and description, so getThemeUpIndicator and
    * setActionBarDescription(0) can return to them.
    */
   public l0_2(Toolbar toolbar) {
      this.b = 1;
      this.i = toolbar;
      this.j = toolbar.getNavigationIcon();
      this.k = toolbar.getNavigationContentDescription();
   }

   /**
    * Fills the slots in i, j, k order.
    */
   public l0_2(Object first, Object second, Object third, int kind) {
      this.b = kind;
      this.i = first;
      this.j = second;
      this.k = third;
   }

   /**
    * Same as the four-argument form but takes k first; the marker only selects this overload and
    * is not stored.
    */
   public l0_2(Object third, Object first, Object second, int kind, boolean marker) {
      this.b = kind;
      this.k = third;
      this.i = first;
      this.j = second;
   }

   public l0_2(String keyType, PrivateKey privateKey, X509Certificate[] certificates) {
      this.b = 16;
      this.j = keyType;
      this.i = privateKey;
      this.k = certificates;
   }

   /**
    * Kind 0 type variable: the declaration and name must be non-null, or
    * Preconditions.checkNotNull throws NullPointerException. The bounds are first passed to o0_2.b
    * with a label and then copied into an immutable list.
    */
   public l0_2(GenericDeclaration declaration, String name, Type[] bounds) {
      this.b = 0;
      o0_2.b(bounds, "bound for type variable");
      this.i = (GenericDeclaration)Preconditions.checkNotNull(declaration);
      this.j = (String)Preconditions.checkNotNull(name);
      this.k = ImmutableList.copyOf(bounds);
   }

   /**
    * Kind 20 keeps the signer in i and the verifier in j, and in k a stream built on both, which
    * is the one i() returns.
    */
   public l0_2(Signature signer, Signature verifier) {
      this.b = 20;
      com.google.firebase.crashlytics.buildtools.reloc.com.google.common.hash.y signerOutput = new com.google.firebase.crashlytics.buildtools.reloc.com.google.common.hash.y();
      signerOutput.i = signer;
      com.google.firebase.crashlytics.buildtools.reloc.com.google.common.hash.y verifierOutput = new com.google.firebase.crashlytics.buildtools.reloc.com.google.common.hash.y();
      verifierOutput.i = verifier;
      this.i = signer;
      this.j = verifier;
      // writes go to both the signer and the verifier
      com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.conn.j_2 output = new com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.conn.j_2();
      output.i = signerOutput;
      output.j = verifierOutput;
      this.k = output;
   }

   /**
    * Kind 19 keeps the verifier, an object built on that verifier, and the expected signature.
    */
   public l0_2(Signature verifier, byte[] signature) {
      this.b = 19;
      this.i = verifier;
      com.google.firebase.crashlytics.buildtools.reloc.com.google.common.hash.y output = new com.google.firebase.crashlytics.buildtools.reloc.com.google.common.hash.y();
      output.i = verifier;
      this.j = output;
      this.k = signature;
   }

   /**
    * Kind 22 resolves a named group to JCA elliptic-curve parameters and converts them into an
    * ec.Curve in k, keeping the context in i and the ECParameterSpec in j. A group that is not an
    * elliptic curve, or one for which k2_2.t returns no parameters, throws
    * IllegalArgumentException naming the group.
    */
   public l0_2(crypto.CryptoContext context, l2_2 group) {
      this.b = 22;
      int namedGroup = group.b;
      if(app.tls.NamedCurves.isEllipticCurve(namedGroup)) {
         String curveName = app.tls.NamedCurves.getCurveName(namedGroup);
         ECParameterSpec spec = k2_2.t(context, new ECGenParameterSpec(curveName));
         if(spec != null) {
            this.i = context;
            this.j = spec;
            EllipticCurve curve = spec.getCurve();
            BigInteger order = spec.getOrder();
            int cofactor = spec.getCofactor();
            ECField field = curve.getField();
            BigInteger coefficientA = curve.getA();
            BigInteger coefficientB = curve.getB();
            ec.Curve converted;
            // A prime field keeps p, a, b, the order and the cofactor as given.
            if(field instanceof ECFieldFp) {
               BigInteger p = ((ECFieldFp)field).getP();
               BigInteger cofactorValue = BigInteger.valueOf(cofactor);
               converted = new ec.PrimeCurve(p, coefficientA, coefficientB, order, cofactorValue);
            } else {
               ECFieldF2m binaryField = (ECFieldF2m)field;
               int m = binaryField.getM();
               int[] midTermsOfReductionPolynomial = binaryField.getMidTermsOfReductionPolynomial();
               // the middle terms sorted in ascending order
               int[] terms = new int[3];
               sort: {
                  // A trinomial has one middle term and leaves k2 and k3 at 0. A pentanomial's
                  // three terms are put in order, so {10, 2, 5} becomes {2, 5, 10}; any other
                  // count throws.
                  if(midTermsOfReductionPolynomial.length == 1) {
                     terms[0] = midTermsOfReductionPolynomial[0];
                  } else {
                     if(midTermsOfReductionPolynomial.length != 3) {
                        throw new IllegalArgumentException("Only Trinomials and pentanomials supported");
                     }
                     int first = midTermsOfReductionPolynomial[0];
                     int second = midTermsOfReductionPolynomial[1];
                     if(first < second) {
                        int third = midTermsOfReductionPolynomial[2];
                        if(first < third) {
                           terms[0] = first;
                           if(second < third) {
                              terms[1] = second;
                              terms[2] = third;
                              break sort;
                           }
                           terms[1] = third;
                           terms[2] = midTermsOfReductionPolynomial[1];
                           break sort;
                        }
                     }
                     int third = midTermsOfReductionPolynomial[2];
                     if(second < third) {
                        terms[0] = second;
                        int firstTerm = midTermsOfReductionPolynomial[0];
                        if(firstTerm < third) {
                           terms[1] = firstTerm;
                           terms[2] = third;
                        } else {
                           terms[1] = third;
                           terms[2] = firstTerm;
                        }
                     } else {
                        terms[0] = third;
                        int firstTerm = midTermsOfReductionPolynomial[0];
                        if(firstTerm < second) {
                           terms[1] = firstTerm;
                           terms[2] = midTermsOfReductionPolynomial[1];
                        } else {
                           terms[1] = second;
                           terms[2] = firstTerm;
                        }
                     }
                  }
               }
               int k1 = terms[0];
               int k2 = terms[1];
               int k3 = terms[2];
               BigInteger cofactorValue = BigInteger.valueOf(cofactor);
               // These checks require k1 > 0 and, for a pentanomial, k1 < k2 < k3, so duplicate
               // middle terms are rejected.
               if(k1 == 0) {
                  throw new IllegalArgumentException("k1 must be > 0");
               }
               fields.FiniteField finiteField;
               if(k2 == 0) {
                  if(k3 != 0) {
                     throw new IllegalArgumentException("k3 must be 0 if k2 == 0");
                  }
                  // The field's exponents run from 0 up to m: {0, k1, m} for a trinomial and {0,
                  // k1, k2, k3, m} for a pentanomial.
                  finiteField = fields.FiniteFields.binaryExtension(new int[]{0, k1, m});
               } else {
                  if(k2 <= k1) {
                     throw new IllegalArgumentException("k2 must be > k1");
                  }
                  if(k3 <= k2) {
                     throw new IllegalArgumentException("k3 must be > k2");
                  }
                  finiteField = fields.FiniteFields.binaryExtension(new int[]{0, k1, k2, k3, m});
               }
               ec.BinaryCurve binaryCurve = new ec.BinaryCurve(finiteField);
               binaryCurve.m = m;
               binaryCurve.k1 = k1;
               binaryCurve.k2 = k2;
               binaryCurve.k3 = k3;
               binaryCurve.order = order;
               binaryCurve.cofactor = cofactorValue;
               // The point at infinity is built with null coordinates.
               binaryCurve.infinity = new ec.CurvePoint(binaryCurve, null, null, 0);
               binaryCurve.coefficientA = binaryCurve.fromBigInteger(coefficientA);
               binaryCurve.coefficientB = binaryCurve.fromBigInteger(coefficientB);
               binaryCurve.coordinateSystem = 6;
               converted = binaryCurve;
            }
            this.k = converted;
            return;
         }
      }
      String message = "NamedGroup not supported: " + app.tls.NamedCurves.getText(namedGroup);
      throw new IllegalArgumentException(message);
   }

   /**
    * Kind 18 requires both arguments and throws NullPointerException naming whichever is missing.
    * The Signature in k is created later, on first use in a or e.
    */
   public l0_2(crypto.CryptoContext context, PublicKey publicKey) {
      this.b = 18;
      this.k = null;
      if(context == null) {
         throw new NullPointerException("crypto");
      }
      if(publicKey == null) {
         throw new NullPointerException("publicKey");
      }
      this.i = context;
      this.j = publicKey;
   }

   /**
    * Kind 21 looks up a non-negative named group and otherwise uses the config's explicit group.
    * The group is run through DiffieHellman AlgorithmParameters to get a DHParameterSpec, and a
    * missing group or any failure there throws IllegalArgumentException.
    */
   public l0_2(crypto.CryptoContext context, tlscrypto.DhConfig config) {
      this.b = 21;
      int namedGroup = config.namedGroup;
      tlscrypto.DhGroup group;
      if(namedGroup >= 0) {
         group = NamedDhGroups.getGroup(namedGroup);
      } else {
         group = config.explicitGroup;
      }
      if(group != null) {
         BigInteger generator = group.generator;
         int length = group.length;
         BigInteger prime = group.prime;
         dh.DhSpec spec = new dh.DhSpec(prime, generator, length);
         DHParameterSpec parameterSpec;
         try {
            AlgorithmParameters parameters = context.helper.createAlgorithmParameters("DiffieHellman");
            parameters.init(spec);
            parameterSpec = parameters.getParameterSpec(DHParameterSpec.class);
         } catch (Exception e) {
            parameterSpec = null;
         }
         if(parameterSpec != null) {
            this.i = context;
            this.j = config;
            this.k = parameterSpec;
            return;
         }
      }
      throw new IllegalArgumentException("No DH configuration provided");
   }

   /**
    * Kind 23 starts with an allocator whose minimum is 8192 bytes and an empty list for ciphertext
    * not yet unwrapped.
    */
   public l0_2(async.SecureSocket socket) {
      this.b = 23;
      this.k = socket;
      util.Allocator allocator = new util.Allocator();
      allocator.minAlloc = Math.max(0, 8192);
      this.i = allocator;
      this.j = new async.BufferList();
   }

   /**
    * Kind 27 starts with empty headers and no status line in j, so the first line that l receives
    * is taken as the status line.
    */
   public l0_2(http.ResponseLoader loader) {
      this.b = 27;
      this.k = loader;
      this.i = new http.Headers();
   }

   /**
    * Kind 8 keyed hash: it builds 64-byte inner and outer pads in i and j from the key, then
    * primes the digest with the inner pad so G can stream the message.
    */
   public l0_2(byte[] key) {
      this.b = 8;
      MessageDigest digest = com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.auth.i_2.e();
      this.k = digest;
      this.i = new byte[64];
      this.j = new byte[64];
      int length = key.length;
      // keys longer than the block size are hashed first
      if(length > 64) {
         digest.update(key);
         key = digest.digest();
         // The digest output replaces the key, so a 100-byte key shrinks to the digest's length.
         length = key.length;
      }
      int index;
      for(index = 0; index < length; index++) {
         ((byte[])this.i)[index] = (byte)(0x36 ^ key[index]);
         ((byte[])this.j)[index] = (byte)(0x5c ^ key[index]);
      }
      // Pad bytes past the key take the constants alone, the same as XOR with zero.
      for(; index < 64; index++) {
         ((byte[])this.i)[index] = 54;
         ((byte[])this.j)[index] = 92;
      }
      ((MessageDigest)this.k).reset();
      ((MessageDigest)this.k).update((byte[])this.i);
   }
}
