package handle;

import static com.pelrinor.gamecenter.android.helps.ByteCreateHelp.CLEAN_KEYS;
import static com.pelrinor.gamecenter.android.helps.ByteCreateHelp.FIRMWARE;
import static com.pelrinor.gamecenter.android.helps.ByteCreateHelp.FIRMWARE_CHUNK;
import static com.pelrinor.gamecenter.android.helps.ByteCreateHelp.FIRMWARE_START;
import static com.pelrinor.gamecenter.android.helps.ByteCreateHelp.GET_LED;
import static com.pelrinor.gamecenter.android.helps.ByteCreateHelp.GET_VERSION;
import static com.pelrinor.gamecenter.android.helps.ByteCreateHelp.KEY;
import static com.pelrinor.gamecenter.android.helps.ByteCreateHelp.REPORT_MODE;
import static com.pelrinor.gamecenter.android.helps.ByteCreateHelp.SCREEN_CHANGE;
import static com.pelrinor.gamecenter.android.helps.ByteCreateHelp.SET_LED;
import static com.pelrinor.gamecenter.android.helps.ByteCreateHelp.STOP_MAPPING;
import static com.pelrinor.gamecenter.android.helps.ByteCreateHelp.TOUCH_MODE;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the handle, the Bluetooth gamepad, which a test can't have. Built on Robolectric's
 * Bluetooth shadows: it is bonded to the adapter as "SMOS CP1 pro", offers the vendor GATT service
 * (write 7F12, notify 7F13), connects when the app opens a GATT to it, takes the app's writes in the
 * protocol written at the top of ByteCreateHelp and answers them, and sends input reports for the
 * keys and sticks a test moves. It notifies only after the app has enabled notifications, and does
 * so on the main looper, later than the write, as a real link does: tests idle the main looper.
 */
public class Handle {

    private static final String NAME = "SMOS CP1 pro";
    private static final UUID SERVICE = uuid("7F10");
    private static final UUID WRITE = uuid("7F12");
    private static final UUID NOTIFY = uuid("7F13");
    private static final UUID CCC = uuid("2902");
    /**
     * The keys of input report bytes 5, 6 and 7 (M1 to M4 in 7's high nibble), bit by bit.
     */
    private static final List<List<String>> BUTTONS = Arrays.asList(
            Arrays.asList("A", "B", "C", "X", "Y", "Z", "L1", "R1"),
            Arrays.asList("L2", "R2", "BACK", "START", "HOME", "L3", "R3", "TURBO"),
            Arrays.asList("", "", "", "", "M1", "M2", "M3", "M4"));
    /**
     * The d-pad directions by their code in byte 7's low nibble.
     */
    private static final List<String> DPAD = Arrays.asList("UP", "", "RIGHT", "", "DOWN", "", "LEFT");

    /**
     * One key of the layout the handle holds.
     */
    public static class Key {
        public final int x;
        public final int y;

        Key(byte[] packet) {
            x = u16(packet, 3);
            y = u16(packet, 5);
        }
    }

    public final BluetoothDevice device;
    /** Every packet the app wrote, in order. */
    public final List<byte[]> received = new ArrayList<>();
    /** The keys sent since the last clean. */
    public final List<Key> keys = new ArrayList<>();
    public int major = 1;
    public int minor = 5;
    /** The kept LED values (left, centre, right), and the ones shown now, a preview maybe. */
    public int[] led = {30, 60, 90};
    public int[] shownLed = led.clone();
    /** The last screen packet: width, height, orientation, hdmi. */
    public int[] screen;
    public boolean rawReports;
    public boolean mappingStopped;
    /** Set to answer a firmware start with "not a valid firmware". */
    public boolean refuseFirmware;
    /** The firmware packet of this index arrives damaged once (answered "wrong index"). */
    public int loseIndex = -1;
    /** The firmware image, once all its packets are in. */
    public byte[] firmware;
    /**
     * Set to answer the app's reads of the write characteristic later, the stack refusing writes
     * meanwhile, as a stack that takes one operation at a time does.
     */
    public boolean slowReads;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private final byte[] frame = {0, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, 0, 0, 0x0f, 0, 0};
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean notifying;
    private byte[] image;
    private int expected = -1;

    /**
     * A handle with this address, bonded to the (enabled) default adapter.
     */
    public Handle(String address) {
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ));
        device = ShadowBluetoothDevice.newInstance(address);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(NAME);
        shadow.setBondState(BluetoothDevice.BOND_BONDED);
        shadow.setGattConnectionInterceptor(this::opened);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
    }

    public void press(String key) {
        move(key, true);
    }

    public void release(String key) {
        move(key, false);
    }

    /**
     * Moves a stick to x, y (0 to 255, 0x80 at rest).
     */
    public void stick(boolean left, int x, int y) {
        frame[left ? 1 : 3] = (byte) x;
        frame[left ? 2 : 4] = (byte) y;
        send(frame.clone());
    }

    /**
     * The handle goes out of reach.
     */
    public void disconnect() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    private void move(String key, boolean down) {
        int code = DPAD.indexOf(key);
        if (code >= 0) {
            frame[7] = (byte) ((frame[7] & 0xf0) | (down ? code : 0x0f));
        } else {
            int i = 0;
            while (i < BUTTONS.size() && !BUTTONS.get(i).contains(key)) {
                i++;
            }
            if (i == BUTTONS.size()) {
                throw new IllegalArgumentException("no key " + key);
            }
            int bit = 1 << BUTTONS.get(i).indexOf(key);
            frame[5 + i] = (byte) (down ? frame[5 + i] | bit : frame[5 + i] & ~bit);
        }
        send(frame.clone());
    }

    /**
     * The app opened a GATT: wire it to this handle, which connects at once (autoConnect).
     */
    private void opened(BluetoothGatt newGatt) {
        gatt = newGatt;
        notifying = false;
        app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                notifying = !Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                if (WRITE.equals(characteristic.getUuid())) {
                    take(characteristic.getValue().clone());
                }
                app.onCharacteristicWrite(g, characteristic, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
                if (!slowReads) {
                    app.onCharacteristicRead(g, characteristic, value, status);
                    return;
                }
                shadowOf(g).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
                main.post(() -> {
                    shadowOf(g).setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
                    app.onCharacteristicRead(g, characteristic, value, status);
                });
            }
        });
        final BluetoothGatt opened = gatt;
        main.post(() -> shadowOf(opened).notifyConnection(device.getAddress()));
    }

    private void take(byte[] p) {
        received.add(p);
        switch (p[0]) {
            case GET_VERSION:
                send(reply(GET_VERSION, minor, major));
                break;
            case SCREEN_CHANGE:
                screen = new int[]{u16(p, 1), u16(p, 3), p[5], p[6]};
                break;
            case GET_LED:
                send(reply(GET_LED, led[0], led[1], led[2]));
                break;
            case SET_LED:
                shownLed = new int[]{p[1] & 0xff, p[2] & 0xff, p[3] & 0xff};
                if (p[4] == 1) {
                    led = shownLed.clone();
                }
                break;
            case REPORT_MODE:
                rawReports = p[1] == 1;
                break;
            case TOUCH_MODE:
                send(reply(TOUCH_MODE, 0));
                break;
            case CLEAN_KEYS:
                keys.clear();
                break;
            case KEY:
                keys.add(new Key(p));
                break;
            case STOP_MAPPING:
                mappingStopped = p[1] == 1;
                break;
            case FIRMWARE:
                takeFirmware(p);
                break;
            default:
                break;
        }
    }

    private void takeFirmware(byte[] p) {
        if (p[1] == FIRMWARE_START) {
            if (refuseFirmware) {
                send(reply(FIRMWARE, 2, 0, 0));
                return;
            }
            image = new byte[(u16(p, 2) << 16) | u16(p, 4)];
            expected = 0;
            firmware = null;
            send(reply(FIRMWARE, 0, 0, 0));
            return;
        }
        int index = u16(p, 2);
        if (expected < 0 || index != expected || index * FIRMWARE_CHUNK >= image.length || index == loseIndex) {
            if (index == loseIndex) {
                loseIndex = -1;
            }
            send(reply(FIRMWARE, 1, expected >> 8, expected));
            return;
        }
        int at = index * FIRMWARE_CHUNK;
        System.arraycopy(p, 4, image, at, Math.min(FIRMWARE_CHUNK, image.length - at));
        expected++;
        if (expected * FIRMWARE_CHUNK >= image.length) {
            firmware = image;
        }
        send(reply(FIRMWARE, 0, expected >> 8, expected));
    }

    /**
     * A notification, sent on the main looper if the app has enabled them and the link is up.
     */
    private void send(final byte[] value) {
        main.post(() -> {
            if (notifying && gatt != null && shadowOf(gatt).isConnected()) {
                notify.setValue(value);
                app.onCharacteristicChanged(gatt, notify);
            }
        });
    }

    private static byte[] reply(int... values) {
        byte[] data = new byte[10];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return data;
    }

    private static int u16(byte[] data, int at) {
        return (data[at] & 0xff) << 8 | (data[at + 1] & 0xff);
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805F9B34FB");
    }
}
