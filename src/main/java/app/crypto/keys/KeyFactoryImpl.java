/*
 * Java security key factory for this code's own key wrappers. It parses PKCS#8 private keys and
 * X.509 public keys into converter-built key parameters, and turns the wrappers back into those
 * encoded specs. Parse or conversion failures are rethrown as InvalidKeySpecException, carrying
 * only the cause's text.
 */
package app.crypto.keys;

import asn1.AsnParser;
import converters.KeyConverter;
import converters.PublicKeyConverter;
import params.PrivateKeyParams;
import params.PublicKeyParams;
import pkcs.PrivateKeyInfo;
import util.task.KeyFactoryContract;
import x509.SubjectPublicKeyInfo;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public final class KeyFactoryImpl extends KeyFactorySpi implements KeyFactoryContract
{
    // Methods
    @Override
    public PrivateKey engineGeneratePrivate(final KeySpec keySpec) throws InvalidKeySpecException
    {
        // Only PKCS#8 input is accepted; any other spec class fails before decoding.
        if ((keySpec instanceof PKCS8EncodedKeySpec)==false)
        {
            throw new InvalidKeySpecException("Unsupported key specification: "+keySpec.getClass()+".");
        }

        // Initializing
        final byte[] keyData = ((PKCS8EncodedKeySpec) keySpec).getEncoded();

        // Building a PrivateKey instance
        try
        {
            // The DER bytes are parsed into a PrivateKeyInfo. Its attributes are kept on the
            // wrapper so getEncoded can write them back. If the converter returns non-private
            // parameters, the cast fails and is reported as an invalid spec.
            final PrivateKeyInfo keyInfo = PrivateKeyInfo.getInstance(AsnParser.fromBytes(keyData));
            final PrivateKeyWrapper keyWrapper = new PrivateKeyWrapper();

            keyWrapper.attributes = keyInfo.attributes;

            keyWrapper.keyParams = (PrivateKeyParams) KeyConverter.createKeyParams(keyInfo);

            return keyWrapper;
        }
        catch (final Exception e)
        {
            throw new InvalidKeySpecException(e.toString());
        }
    }
    @Override
    public PublicKey engineGeneratePublic(final KeySpec keySpec) throws InvalidKeySpecException
    {
        if ((keySpec instanceof X509EncodedKeySpec)==false)
        {
            throw new InvalidKeySpecException("Unknown key specification: "+keySpec+".");
        }

        // Initializing
        final byte[] keyData = ((X509EncodedKeySpec) keySpec).getEncoded();

        // Building a PublicKey instance
        try
        {
            // SubjectPublicKeyInfo reads the raw bytes directly, and no attributes are carried.
            final SubjectPublicKeyInfo keyInfo = SubjectPublicKeyInfo.getInstance(keyData);
            final PublicKeyWrapper keyWrapper = new PublicKeyWrapper();

            keyWrapper.keyParams = (PublicKeyParams) PublicKeyConverter.createKeyParams(keyInfo);

            return keyWrapper;
        }
        catch (final Exception e)
        {
            throw new InvalidKeySpecException(e.toString());
        }
    }
    @Override
    public KeySpec engineGetKeySpec(final Key key, final Class keySpecClass) throws InvalidKeySpecException
    {
        // The requested class must be the matching spec class or a subclass of it. A private
        // wrapper asked for an X.509 spec, or a public one asked for PKCS#8, falls through to the
        // final exception.
        if (key instanceof PrivateKeyWrapper)
        {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpecClass))
            {
                return new PKCS8EncodedKeySpec(((PrivateKeyWrapper) key).getEncoded());
            }
        }
        else
        {
            if (key instanceof PublicKeyWrapper)
            {
                if (X509EncodedKeySpec.class.isAssignableFrom(keySpecClass))
                {
                    return new X509EncodedKeySpec(((PublicKeyWrapper) key).getEncoded());
                }
            }
            else
            {
                throw new InvalidKeySpecException("Unsupported key type: "+key.getClass()+".");
            }
        }

        throw new InvalidKeySpecException("Unknown key specification: "+keySpecClass+".");
    }
    @Override
    public Key engineTranslateKey(final Key key) throws InvalidKeyException
    {
        // Only the two wrapper types are accepted, and they are returned unchanged.
        if ((key instanceof PrivateKeyWrapper)||(key instanceof PublicKeyWrapper))
        {
            return key;
        }
        else
        {
            throw new InvalidKeyException("Unsupported key type");
        }
    }
}
