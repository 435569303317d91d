package com.mellemex.uturn.app.mobile.feature.multiplayer;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;
import sun.misc.Unsafe;

/**
 * Test shadow (the device is a host JVM): Robolectric's ParcelFileDescriptor has no createSocketPair and copies a file on
 * dup. Here a socket pair is a real connected pair of loopback sockets whose descriptors the streams read and write; a dup
 * shares the socket and a parcel hands the socket end on. Files keep Robolectric's behaviour.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowSocketPairParcelFileDescriptor extends ShadowParcelFileDescriptor {
    private static final Map<ParcelFileDescriptor, FileDescriptor> ends = new ConcurrentHashMap<>();
    private static final Set<FileDescriptor> sockets = ConcurrentHashMap.newKeySet();
    private static final Map<Integer, FileDescriptor> inTransit = new ConcurrentHashMap<>();
    private static final Set<SocketChannel> channels = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger nextId = new AtomicInteger();

    @RealObject private ParcelFileDescriptor real;

    @Implementation
    protected static ParcelFileDescriptor[] createSocketPair() throws IOException {
        Parcelable.Creator<ParcelFileDescriptor> creator = ParcelFileDescriptor.CREATOR;
        if (!(creator instanceof SocketEnds)) {
            ReflectionHelpers.setStaticField(ParcelFileDescriptor.class, "CREATOR", new SocketEnds(creator));
        }
        try (ServerSocketChannel server = ServerSocketChannel.open()) {
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            SocketChannel first = SocketChannel.open(server.getLocalAddress());
            SocketChannel second = server.accept();
            channels.add(first);
            channels.add(second);
            FileDescriptor one = descriptorOf(first);
            FileDescriptor two = descriptorOf(second);
            sockets.add(one);
            sockets.add(two);
            return new ParcelFileDescriptor[] {socketEnd(one), socketEnd(two)};
        }
    }

    @Implementation
    protected static ParcelFileDescriptor dup(FileDescriptor fd) throws IOException {
        if (sockets.contains(fd)) return socketEnd(fd);
        return ReflectionHelpers.callStaticMethod(ShadowParcelFileDescriptor.class, "dup",
            ReflectionHelpers.ClassParameter.from(FileDescriptor.class, fd));
    }

    @Override
    @Implementation
    protected FileDescriptor getFileDescriptor() {
        FileDescriptor socket = ends.get(real);
        return socket != null ? socket : super.getFileDescriptor();
    }

    @Override
    @Implementation
    protected void close() throws IOException {
        FileDescriptor socket = ends.remove(real);
        if (socket == null) {
            super.close();
        } else if (sockets.remove(socket)) {
            new FileInputStream(socket).close();
        }
    }

    @Override
    @Implementation
    protected void writeToParcel(Parcel out, int flags) {
        FileDescriptor socket = ends.get(real);
        if (socket == null) {
            super.writeToParcel(out, flags);
            return;
        }
        int id = -nextId.incrementAndGet();
        inTransit.put(id, socket);
        out.writeInt(id);
        // The written end goes with the parcel: this side lets go of it without closing the socket.
        if ((flags & Parcelable.PARCELABLE_WRITE_RETURN_VALUE) != 0) ends.remove(real);
    }

    private static ParcelFileDescriptor socketEnd(FileDescriptor socket) {
        try {
            ParcelFileDescriptor end = ParcelFileDescriptor.class.getConstructor(FileDescriptor.class).newInstance(socket);
            ends.put(end, socket);
            return end;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The channel's own descriptor (java.base keeps the field closed to reflection; Unsafe reads it). */
    @SuppressWarnings("deprecation")
    private static FileDescriptor descriptorOf(SocketChannel channel) {
        try {
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            return (FileDescriptor) unsafe.getObject(channel, unsafe.objectFieldOffset(channel.getClass().getDeclaredField("fd")));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class SocketEnds implements Parcelable.Creator<ParcelFileDescriptor> {
        private final Parcelable.Creator<ParcelFileDescriptor> files;

        SocketEnds(Parcelable.Creator<ParcelFileDescriptor> files) {
            this.files = files;
        }

        @Override
        public ParcelFileDescriptor createFromParcel(Parcel source) {
            int position = source.dataPosition();
            FileDescriptor socket = inTransit.remove(source.readInt());
            if (socket != null) return socketEnd(socket);
            source.setDataPosition(position);
            return files.createFromParcel(source);
        }

        @Override
        public ParcelFileDescriptor[] newArray(int size) {
            return files.newArray(size);
        }
    }
}
