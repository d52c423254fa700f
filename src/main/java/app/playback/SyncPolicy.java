package app.playback;

import com.lyft.kronos.internal.ntp.DatagramFactory;
import com.lyft.kronos.internal.ntp.DatagramFactoryImpl;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/** The UDP sockets and packets the NTP client uses; Kronos' own factory does the work. */
public final class SyncPolicy implements DatagramFactory {
    private final DatagramFactoryImpl delegate = new DatagramFactoryImpl();

    @Override
    public DatagramSocket createSocket() throws SocketException {
        return delegate.createSocket();
    }

    @Override
    public DatagramPacket createPacket(byte[] buffer) {
        return delegate.createPacket(buffer);
    }

    @Override
    public DatagramPacket createPacket(byte[] buffer, InetAddress address, int port) {
        return delegate.createPacket(buffer, address, port);
    }
}
