/*
 * Public key object holding converter-level key parameters, encoded on demand as an X.509
 * SubjectPublicKeyInfo. Equality and hash code both use the key type and key bytes, so equal keys
 * hash alike.
 */
package app.crypto.keys;

import codec.ByteUtils;
import converters.PublicKeyEncoder;
import params.AlgorithmNames;
import params.PublicKeyParams;

import java.io.IOException;
import java.security.PublicKey;
import java.util.Arrays;

public final class PublicKeyWrapper implements PublicKey
{
    public transient PublicKeyParams keyParams;



    // Methods
    @Override
    public boolean equals(final Object object)
    {
        if (object==this)
        {
            return true;
        }

        if ((object instanceof PublicKeyWrapper)==false)
        {
            return false;
        }

        final PublicKeyWrapper other = (PublicKeyWrapper) object;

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
            // Encoded anew on each call; an IOException gives null.
            return PublicKeyEncoder.createSubjectPublicKeyInfo(this.keyParams).getEncoded();
        }
        catch (final IOException e)
        {
            return null;
        }
    }
    @Override
    public String getFormat()
    {
        return "X.509";
    }

    @Override
    public int hashCode()
    {
        // Example: a byte hash of 10 and type 2 give 10*37+2 = 372.
        return (ByteUtils.computeHash(ByteUtils.copy(this.keyParams.keyData))*37)+this.keyParams.type;
    }
}
