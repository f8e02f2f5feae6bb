/*
 * Turns an encoded string and a password into text. reveal decodes the input to bytes through a
 * method found by reflection, hashes the password with Md5Digest to form a key, and runs both
 * through transformBytes. It then builds a String in a charset whose name is also decoded at run
 * time. transformBytes looks up an engine class, a key class and their methods by reflection from
 * names resolved with Utils.revealString or Base64, sets the engine up with the key, and passes
 * the data through it.
 */
package app.ui;

import android.util.Base64;

import com.galdador.logger.Utils.Utils;

import java.lang.reflect.Method;
import java.security.Key;

public final class StringRevealer {

    /**
     * Any exception makes this return null.
     */
    public static String reveal(String encoded, String password) {
        String className = Utils.revealString("YW5kcm9pZC51dGlsLkJhc2U2NA");
        String methodName = Utils.revealString("ZGVjb2Rl");
        try {
            // The decoding method is found by name with a (String, int) signature and called
            // statically with flag 0.
            Method toBytes = Utils.findMethod(Class.forName(className), methodName, String.class, Integer.TYPE);
            byte[] data = (byte[]) toBytes.invoke(null, encoded, 0);

            com.libs.utils.Md5Digest digest = new com.libs.utils.Md5Digest();
            // getBytes uses the platform default charset, so the key depends on it for non-ASCII
            // passwords.
            byte[] temp = password.getBytes();
            digest.update(digest.state, temp, temp.length);
            byte[] key = digest.finish();

            // The same reflected method decodes the charset name used for the result string.
            Object[] params1 = new Object[]{"VVRGLTg=", 0};
            byte[] charsetBytes = (byte[]) toBytes.invoke(null, params1);
            return new String(transformBytes(data, key), new String(charsetBytes));
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * If any reflective step throws, the input data comes back unchanged.
     */
    public static byte[] transformBytes(byte[] data, byte[] key) {
        Class[] processParamTypes = new Class[1];

        Class[] keyParamTypes = new Class[2];
        Class byteArrayClass = keyParamTypes[0] = byte[].class;
        keyParamTypes[1] = String.class;
        Object[] argv = new Object[2];
        String engineClassName = Utils.revealString("amF2YXguY3J5cHRvLkNpcGhlcg");
        String factoryMethodName = Utils.revealString("Z2V0SW5zdGFuY2U");
        String keyClassName = Utils.revealString("amF2YXguY3J5cHRvLnNwZWMuU2VjcmV0S2V5U3BlYw");
        String setupMethodName = Utils.revealString("aW5pdA");
        String processMethodName = Utils.revealString("ZG9GaW5hbA");
        try {
            Class<?> engineClass = Class.forName(engineClassName);
            String[] argv0 = new String[]{new String(Base64.decode("QUVTL0VDQi9QS0NTNVBhZGRpbmc=", 0))};
            Object engine = Utils.findMethod(engineClass, factoryMethodName, String.class).invoke(null, (Object[]) argv0);
            Object[] argv1 = new Object[2];
            argv1[0] = key;
            argv1[1] = new String(Base64.decode("QUVT", 0));

            // The key object is built through the two-argument constructor (byte[], String), from
            // the digest bytes and a decoded name.
            Object keyObject = Class.forName(keyClassName).getConstructor(keyParamTypes).newInstance(argv1);
            Method setup = Utils.findMethod(engineClass, setupMethodName, Integer.TYPE, Key.class);
            // The setup call gets its int and its key in the order given by the (int, Key)
            // signature looked up above.
            argv[0] = 2;
            argv[1] = keyObject;
            processParamTypes[0] = byteArrayClass;
            setup.invoke(engine, argv);
            data = (byte[]) Utils.findMethod(engineClass, processMethodName, processParamTypes).invoke(engine, new Object[]{data});
        } catch (Exception ignored) {
        }
        return data;
    }

}
