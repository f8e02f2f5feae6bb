/*
 * Static helpers that tag and untag a datagram socket for Android traffic statistics through
 * TrafficStats.
 */
package app.net;

import android.net.TrafficStats;

import androidx.annotation.DoNotInline;

import java.net.DatagramSocket;
import java.net.SocketException;

public abstract class TrafficTagger
{
    // Methods
    @DoNotInline public static void tagSocket(final DatagramSocket socket) throws SocketException
    {
        // Attributes the socket's traffic to the calling thread's current stats tag. A
        // SocketException is thrown if tagging fails.
        TrafficStats.tagDatagramSocket(socket);
    }
    @DoNotInline public static void untagSocket(final DatagramSocket socket) throws SocketException
    {
        TrafficStats.untagDatagramSocket(socket);
    }
}
