/*
 * Private key object holding converter-level key parameters and optional attributes, encoded on
 * demand as PKCS#8. Equality and hash code use only the key type and key bytes, so wrappers that
 * differ only in attributes are equal.
 */
package app.crypto.keys;

import asn1.KeyAttributes;
import codec.ByteUtils;
import converters.PrivateKeyConverter;
import params.AlgorithmNames;
import params.PrivateKeyParams;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

public final class PrivateKeyWrapper implements PrivateKey
{
    /**
     * Both fields are transient, so Java serialization writes neither.
     */
    public transient PrivateKeyParams keyParams;
    public transient KeyAttributes attributes;



    // Methods
    @Override
    public boolean equals(final Object object)
    {
        if (object==this)
        {
            return true;
        }

        if ((object instanceof PrivateKeyWrapper)==false)
        {
            return false;
        }

        final PrivateKeyWrapper other = (PrivateKeyWrapper) object;

        return (this.keyParams.type==other.keyParams.type)&&(Arrays.equals(ByteUtils.copy(this.keyParams.keyData), ByteUtils.copy(other.keyParams.keyData)));
    }

    @Override
    public String getAlgorithm()
    {
        return AlgorithmNames.getName(this.keyParams.type);
    }
    @Override
    public byte[] getEncoded()
    {
        try
        {
            // Re-encodes on every call. An IOException yields null rather than an exception.
            return PrivateKeyConverter.createPrivateKeyInfo(this.keyParams, this.attributes).getEncoded();
        }
        catch (final IOException e)
        {
            return null;
        }
    }
    @Override
    public String getFormat()
    {
        return "PKCS#8";
    }

    @Override
    public int hashCode()
    {
        return (ByteUtils.computeHash(ByteUtils.copy(this.keyParams.keyData))*37)+this.keyParams.type;
    }
}
