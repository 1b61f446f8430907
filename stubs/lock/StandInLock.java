// Stands for the Bluetooth LE door lock (a device): one lock in range, reached through the FastBle stand-in, that
// answers every request frame with one response frame and keeps the state its answers follow from.
/*
 * Request:  a5 c3 LEN ID CMD MGR[8] KEY[4] DATA[n] SUM[2]   (LEN = n + 16)
 * Response: a5 c3 LEN TAG CMD RC DATA[m] SUM[2]             (LEN = m + 5, RC 00 = success)
 * SUM is the 16-bit big-endian sum of the bytes from ID/TAG through DATA.
 */
package lock;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Every answer is made at once from fields in memory, and reset() gives a fresh instance with no
 * admin, users, records or firmware; a physical lock would also drive its bolt, sensors and
 * storage, and nothing here does.
 */
public final class StandInLock {

    public static final String SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String WRITE_UUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String NOTIFY_UUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";

    public static final String DEFAULT_MAC = "C8:FD:19:4A:30:01";
    public static final String NAME = "YS-3001S";
    public static final String MODEL = "YS-3001S";
    /** Device code as the app shows it (the lock sends its bytes in reverse order). */
    public static final String DEVICE_CODE = "0102030405060708";
    public static final int BATTERY = 80;

    public static final int TYPE_PASSWORD = 1;
    public static final int TYPE_FINGERPRINT = 2;
    public static final int TYPE_CARD = 3;

    public static final int PWD_PERMANENT = 1;
    public static final int PWD_PERIODIC = 3;
    public static final int PWD_PHASED = 4;

    /** Config bits (command 55/56): 0-3 language, 4-7 volume (4 loud .. 1 mute), 8 double check,
     * 9 normal unlock, 10 BLE unlock, 11 cloud unlock, 12 lock direction. */
    public static final int DEFAULT_CONFIG = 0x0640;

    private static final int RC_OK = 0x00;
    private static final int RC_SUB = 0xFF;

    public interface Link {
        void notify(byte[] value);
    }

    public static final class User {
        public final int type;
        public final int id;
        /** Passwords only: the text and its kind (PWD_*). */
        public final String password;
        public final int pwdType;
        /** Periodic passwords: weekday mask (01 Sunday .. 40 Saturday) and the hours. */
        public final int week;
        public final int startHour;
        public final int endHour;
        /** Phased passwords: "yyyy-MM-dd HH:mm", null otherwise. */
        public final String start;
        public final String end;
        private final byte[] slot;

        private User(int type, int id, String password, int pwdType, byte[] slot) {
            this.type = type;
            this.id = id;
            this.password = password;
            this.pwdType = pwdType;
            this.slot = slot;
            this.week = slot[0] & 0xff;
            this.startHour = slot[1] & 0xff;
            this.endHour = slot[2] & 0xff;
            this.start = pwdType == PWD_PHASED ? time(slot, 4) : null;
            this.end = pwdType == PWD_PHASED ? time(slot, 10) : null;
        }

        public String hexId() {
            return String.format(Locale.US, "%02x", id);
        }
    }

    /** One opening: when, and by which user type/id (type 00 = the app over Bluetooth). */
    public static final class UnlockRecord {
        public final Date time;
        public final int type;
        public final int id;
        public final int type2;
        public final int id2;

        private UnlockRecord(Date time, int type, int id, int type2, int id2) {
            this.time = time;
            this.type = type;
            this.id = id;
            this.type2 = type2;
            this.id2 = id2;
        }
    }

    private static StandInLock instance = new StandInLock();

    public static synchronized StandInLock get() {
        return instance;
    }

    /** A fresh lock (factory state); the app's link to the old one drops. */
    public static synchronized void reset() {
        instance.disconnect();
        instance = new StandInLock();
    }

    /**
     * The address comes from the system property unso.lock.mac when it is set, or else from
     * DEFAULT_MAC, unlike a physical lock, whose address is fixed in its hardware.
     */
    private final String mac = System.getProperty("unso.lock.mac", DEFAULT_MAC).toUpperCase(Locale.US);
    private final Random random = new Random();
    private Link link;
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private final List<String> frames = new ArrayList<>();

    private String adminPassword;
    private byte[] dauth;
    private boolean bound;
    private final List<User> users = new ArrayList<>();
    private final List<UnlockRecord> records = new ArrayList<>();
    private int config = DEFAULT_CONFIG;
    private long clockOffset;
    private int firmwareTotal;
    private int upgradeStatus;
    private final List<String> firmwarePackets = new ArrayList<>();

    private StandInLock() {
    }


    public String mac() {
        return mac;
    }

    public String name() {
        return NAME;
    }

    /** Flags, manufacturer data (company, MAC, then byte 13 = bind code), local name; no service UUID list. */
    public synchronized byte[] scanRecord() {
        byte[] record = new byte[62];
        byte[] head = {0x02, 0x01, 0x06, 0x0B, (byte) 0xFF, 0x59, 0x00};
        System.arraycopy(head, 0, record, 0, head.length);
        String[] macBytes = mac.split(":");
        for (int i = 0; i < 6 && i < macBytes.length; i++) {
            record[7 + i] = (byte) Integer.parseInt(macBytes[i], 16);
        }
        record[13] = (byte) (bound ? 0x01 : 0x00);
        byte[] name = NAME.getBytes();
        record[15] = (byte) (name.length + 1);
        record[16] = 0x09;
        System.arraycopy(name, 0, record, 17, name.length);
        return record;
    }

    public synchronized void connect(Link link) {
        this.link = link;
        incoming.reset();
    }

    public synchronized void disconnect() {
        link = null;
        incoming.reset();
    }

    public synchronized boolean isConnected() {
        return link != null;
    }

    public synchronized void write(byte[] piece) {
        incoming.write(piece, 0, piece.length);
        byte[] buffer = incoming.toByteArray();
        int at = 0;
        while (true) {
            while (at + 1 < buffer.length && !((buffer[at] & 0xff) == 0xA5 && (buffer[at + 1] & 0xff) == 0xC3)) {
                at++;
            }
            if (at + 3 > buffer.length) {
                break;
            }
            int total = 3 + (buffer[at + 2] & 0xff);
            if (at + total > buffer.length) {
                break;
            }
            answer(Arrays.copyOfRange(buffer, at, at + total));
            at += total;
        }
        incoming.reset();
        incoming.write(buffer, at, buffer.length - at);
    }

    private void answer(byte[] frame) {
        frames.add(hex(frame, 0, frame.length));
        int cmd = frame.length > 4 ? frame[4] & 0xff : 0;
        int sum = 0;
        for (int i = 3; i < frame.length - 2; i++) {
            sum += frame[i] & 0xff;
        }
        int given = frame.length >= 5 ? ((frame[frame.length - 2] & 0xff) << 8) | (frame[frame.length - 1] & 0xff) : -1;
        if (frame.length < 19 || (sum & 0xffff) != given) {
            fail(cmd, 0xFE);
            return;
        }
        handle(cmd, Arrays.copyOfRange(frame, 17, frame.length - 2));
    }

    private void handle(int cmd, byte[] data) {
        switch (cmd) {
            case 0x01: // handshake
            case 0x04: // cancel enrolment
                reply(cmd, RC_OK);
                break;
            case 0x02: { // challenge for the session key
                byte[] challenge = new byte[8];
                random.nextBytes(challenge);
                reply(cmd, RC_OK, challenge);
                break;
            }
            case 0x03: // binding state
                reply(cmd, RC_OK, bound ? 0x00 : adminPassword != null ? 0x01 : 0x02);
                break;
            case 0x11: { // add admin: sets the password, or checks it when one is set
                String password = ascii(data, 0, 13);
                if (bound) {
                    fail(cmd, 0xDF);
                } else if (adminPassword != null && !adminPassword.equals(password)) {
                    fail(cmd, 0xEC);
                } else {
                    adminPassword = password;
                    dauth = new byte[8];
                    random.nextBytes(dauth);
                    reply(cmd, RC_OK, dauth);
                }
                break;
            }
            case 0x12: // confirm admin with the auth code
                if (dauth != null && data.length >= 8 && Arrays.equals(dauth, Arrays.copyOf(data, 8))) {
                    bound = true;
                    reply(cmd, RC_OK);
                } else {
                    fail(cmd, 0xEF);
                }
                break;
            case 0x13: // delete admin
                adminPassword = null;
                dauth = null;
                bound = false;
                reply(cmd, RC_OK);
                break;
            case 0x21: // open
                // Opening only appends a record of type 00, timed by the lock's clock; no bolt
                // moves.
                records.add(new UnlockRecord(now(), 0, 0, 0, 0));
                reply(cmd, RC_OK);
                break;
            case 0x31: // change admin password
                adminPassword = ascii(data, 0, 13);
                reply(cmd, RC_OK);
                break;
            case 0x32:
                addPassword(cmd, data);
                break;
            case 0x33: { // fingerprint: progress frames 1..9, then 10 = done
                int id = freeId(TYPE_FINGERPRINT, 1, 100);
                if (id == 0) {
                    failSub(cmd, 0x07);
                    break;
                }
                // Enrolment finishes at once: the nine progress frames and the done frame go out
                // in one call, with no finger read, where a real lock waits for each press on its
                // sensor.
                for (int progress = 1; progress < 10; progress++) {
                    reply(cmd, RC_OK, 0x00, id, progress);
                }
                users.add(new User(TYPE_FINGERPRINT, id, null, 0, new byte[16]));
                reply(cmd, RC_OK, 0x00, id, 0x0A);
                break;
            }
            case 0x35: { // card
                int id = freeId(TYPE_CARD, 1, 100);
                if (id == 0) {
                    failSub(cmd, 0x06);
                    break;
                }
                // A card is enrolled at once, without any card being presented.
                users.add(new User(TYPE_CARD, id, null, 0, new byte[16]));
                reply(cmd, RC_OK, 0x00, id, users(TYPE_CARD).size());
                break;
            }
            case 0x37: { // list: type echo + 13-byte bitmap, LSB first
                int type = data.length > 0 ? data[0] & 0xff : 0;
                byte[] body = new byte[14];
                body[0] = (byte) type;
                for (User user : users) {
                    if (user.type == type) {
                        int position = type == TYPE_PASSWORD ? user.id : user.id - 1;
                        body[1 + position / 8] |= (byte) (1 << (position % 8));
                    }
                }
                reply(cmd, RC_OK, body);
                break;
            }
            case 0x38: { // delete user: type + id, id ff = every user of that type
                int type = data.length > 0 ? data[0] & 0xff : 0;
                if (data.length > 1 && (data[1] & 0xff) == 0xff) {
                    users.removeIf(u -> u.type == type);
                    reply(cmd, RC_OK);
                    break;
                }
                User user = data.length > 1 ? find(type, data[1] & 0xff) : null;
                if (user == null) {
                    fail(cmd, type == TYPE_PASSWORD ? 0xC4 : type == TYPE_FINGERPRINT ? 0xC3 : type == TYPE_CARD ? 0xC2 : 0xC1);
                } else {
                    users.remove(user);
                    reply(cmd, RC_OK);
                }
                break;
            }
            case 0x39:
                readPassword(cmd, data.length > 0 ? data[0] & 0xff : 0);
                break;
            case 0x51: // set the clock: year(LE), month, day, hour, minute, second
                if (data.length >= 7) {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set((data[0] & 0xff) | (data[1] & 0xff) << 8, (data[2] & 0xff) - 1, data[3] & 0xff,
                            data[4] & 0xff, data[5] & 0xff, data[6] & 0xff);
                    // The clock is kept as an offset from the host's clock, so it follows the
                    // host's time and goes back to the host's time after reset(), unlike a lock's
                    // own clock.
                    clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
                }
                reply(cmd, RC_OK);
                break;
            case 0x52: { // model, 8 unread bytes, device code (reversed)
                byte[] body = new byte[24];
                byte[] model = MODEL.getBytes();
                System.arraycopy(model, 0, body, 0, Math.min(8, model.length));
                for (int i = 0; i < 8; i++) {
                    body[16 + i] = (byte) Integer.parseInt(DEVICE_CODE.substring(14 - 2 * i, 16 - 2 * i), 16);
                }
                reply(cmd, RC_OK, body);
                break;
            }
            case 0x53: // versions (major, minor): hardware, firmware, BLE, voice, product, reserved
                // The version numbers are fixed and stay the same even after an upgrade finishes.
                reply(cmd, RC_OK, 1, 0, 1, 2, 2, 0, 1, 0, 1, 2, 0, 0);
                break;
            case 0x54:
                // The battery level is fixed at 80, where a real lock reports its measured charge.
                reply(cmd, RC_OK, 0x00, BATTERY);
                break;
            case 0x55: // 8 config bytes; bytes 4..7 hold the bits (LE)
                reply(cmd, RC_OK, 0, 0, 0, 0, config & 0xff, (config >> 8) & 0xff, (config >> 16) & 0xff, (config >>> 24) & 0xff);
                break;
            case 0x56: { // category mask (LE u32) + value (LE u32)
                int mask = le32(data, 0);
                int value = le32(data, 4);
                int bits = 0;
                int[] fields = {0x000F, 0x00F0, 0x0100, 0x0200, 0x0400, 0x0800, 0x1000};
                for (int i = 0; i < fields.length; i++) {
                    if ((mask & (1 << i)) != 0) {
                        bits |= fields[i];
                    }
                }
                config = (config & ~bits) | (value & bits);
                reply(cmd, RC_OK);
                break;
            }
            case 0x57: // lock state: closed
                // Always reports closed, even right after command 21, where a real lock reports
                // where its bolt is.
                reply(cmd, RC_OK, 0x00);
                break;
            case 0x71:
                reply(cmd, RC_OK, 0x00, Math.min(255, records.size()));
                break;
            case 0x72: { // the latest 4 records, oldest first, always 4 slots
                List<UnlockRecord> latest = records.subList(Math.max(0, records.size() - 4), records.size());
                byte[] body = new byte[4 + 4 * 12];
                body[2] = (byte) latest.size();
                for (int i = 0; i < latest.size(); i++) {
                    UnlockRecord r = latest.get(i);
                    Calendar c = Calendar.getInstance();
                    c.setTime(r.time);
                    int at = 4 + i * 12;
                    byte[] fields = {(byte) c.get(Calendar.YEAR), (byte) (c.get(Calendar.YEAR) >> 8),
                            (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                            (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND),
                            0, (byte) r.type, (byte) r.id, (byte) r.type2, (byte) r.id2};
                    System.arraycopy(fields, 0, body, at, 12);
                }
                reply(cmd, RC_OK, body);
                break;
            }
            case 0x80: // start upgrade
                upgradeStatus = 0x01;
                firmwareTotal = 0;
                firmwarePackets.clear();
                reply(cmd, RC_OK, 0x00, 0x00);
                break;
            case 0x81: // number of packets (LE u16)
                firmwareTotal = data.length >= 2 ? (data[0] & 0xff) | (data[1] & 0xff) << 8 : 0;
                reply(cmd, RC_OK, 0x00, 0x00);
                break;
            case 0x82:
                reply(cmd, RC_OK, 0x00, upgradeStatus);
                break;
            case 0x83: { // one packet; answers the next index (LE), 0000 when all are in
                // Packets are only kept as hex for firmwarePackets(), never checked or installed;
                // status 02 comes as soon as the count reaches the total from command 81.
                firmwarePackets.add(hex(data, 0, data.length));
                int next = firmwarePackets.size();
                if (next >= firmwareTotal) {
                    next = 0;
                    upgradeStatus = 0x02;
                }
                reply(cmd, RC_OK, next & 0xff, (next >> 8) & 0xff);
                break;
            }
            default:
                fail(cmd, 0xFD);
                break;
        }
    }

    /** Password slots by kind: permanent 1-10, periodic 40-45, phased 60-65. */
    private void addPassword(int cmd, byte[] data) {
        if (data.length < 30) {
            fail(cmd, 0xBF);
            return;
        }
        int pwdType = data[0] & 0xff;
        String password = ascii(data, 1, 13);
        int first = pwdType == PWD_PERMANENT ? 1 : pwdType == PWD_PERIODIC ? 40 : pwdType == PWD_PHASED ? 60 : 0;
        if (first == 0 || password.isEmpty()) {
            fail(cmd, 0xBF);
            return;
        }
        for (User user : users) {
            if (password.equals(user.password)) {
                failSub(cmd, 0x02);
                return;
            }
        }
        int id = freeId(TYPE_PASSWORD, first, first == 1 ? 10 : first + 5);
        if (id == 0) {
            failSub(cmd, 0x04);
            return;
        }
        users.add(new User(TYPE_PASSWORD, id, password, pwdType, Arrays.copyOfRange(data, 14, 30)));
        reply(cmd, RC_OK, 0x00, id);
    }

    /** id 00 is the admin password. */
    private void readPassword(int cmd, int id) {
        String password;
        byte[] slot = new byte[16];
        if (id == 0) {
            password = adminPassword;
        } else {
            User user = find(TYPE_PASSWORD, id);
            password = user == null ? null : user.password;
            if (user != null) {
                slot = user.slot;
            }
        }
        if (password == null) {
            fail(cmd, 0xC4);
            return;
        }
        byte[] body = new byte[30];
        body[0] = (byte) id;
        byte[] text = password.getBytes();
        System.arraycopy(text, 0, body, 1, Math.min(12, text.length));
        System.arraycopy(slot, 0, body, 14, 3);
        System.arraycopy(slot, 4, body, 18, 12);
        reply(cmd, RC_OK, body);
    }

    private int freeId(int type, int first, int last) {
        for (int id = first; id <= last; id++) {
            if (find(type, id) == null) {
                return id;
            }
        }
        return 0;
    }

    private User find(int type, int id) {
        for (User user : users) {
            if (user.type == type && user.id == id) {
                return user;
            }
        }
        return null;
    }

    private Date now() {
        return new Date(System.currentTimeMillis() + clockOffset);
    }


    /** Data length of each command's success answer; a failure answer keeps it (zeros). */
    private static int dataLength(int cmd) {
        switch (cmd) {
            case 0x02: case 0x11: case 0x55: return 8;
            case 0x03: case 0x57: return 1;
            case 0x32: case 0x54: case 0x71: case 0x80: case 0x81: case 0x82: case 0x83: return 2;
            case 0x33: case 0x35: return 3;
            case 0x37: return 14;
            case 0x39: return 30;
            case 0x52: return 24;
            case 0x53: return 12;
            case 0x72: return 52;
            default: return 0;
        }
    }

    private void fail(int cmd, int rc) {
        reply(cmd, rc, new byte[dataLength(cmd)]);
    }

    /** RC FF with the command's own sub-code in the first data byte (P/F/C codes). */
    private void failSub(int cmd, int sub) {
        byte[] body = new byte[dataLength(cmd)];
        body[0] = (byte) sub;
        reply(cmd, RC_SUB, body);
    }

    private void reply(int cmd, int rc, int... data) {
        byte[] body = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            body[i] = (byte) data[i];
        }
        reply(cmd, rc, body);
    }

    private void reply(int cmd, int rc, byte[] data) {
        byte[] frame = new byte[data.length + 8];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0xC3;
        frame[2] = (byte) (data.length + 5);
        frame[3] = 0x01;
        frame[4] = (byte) cmd;
        frame[5] = (byte) rc;
        System.arraycopy(data, 0, frame, 6, data.length);
        int sum = 0;
        for (int i = 3; i < frame.length - 2; i++) {
            sum += frame[i] & 0xff;
        }
        frame[frame.length - 2] = (byte) (sum >> 8);
        frame[frame.length - 1] = (byte) sum;
        if (link != null) {
            link.notify(frame);
        }
    }

    private static String ascii(byte[] data, int from, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = from; i < from + length && i < data.length && data[i] != 0; i++) {
            text.append((char) (data[i] & 0xff));
        }
        return text.toString();
    }

    private static int le32(byte[] data, int from) {
        int value = 0;
        for (int i = 3; i >= 0; i--) {
            value = (value << 8) | (from + i < data.length ? data[from + i] & 0xff : 0);
        }
        return value;
    }

    private static String hex(byte[] data, int from, int to) {
        StringBuilder text = new StringBuilder();
        for (int i = from; i < to; i++) {
            text.append(String.format(Locale.US, "%02x", data[i] & 0xff));
        }
        return text.toString();
    }

    /** year(LE2), month, day, hour, minute as "yyyy-MM-dd HH:mm"; null when all zero. */
    private static String time(byte[] slot, int at) {
        int year = (slot[at] & 0xff) | (slot[at + 1] & 0xff) << 8;
        if (year == 0) {
            return null;
        }
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, slot[at + 2] & 0xff, slot[at + 3] & 0xff,
                slot[at + 4] & 0xff, slot[at + 5] & 0xff);
    }


    public synchronized String adminPassword() {
        return adminPassword;
    }

    public synchronized String dauth() {
        return dauth == null ? null : hex(dauth, 0, dauth.length);
    }

    public synchronized boolean isBound() {
        return bound;
    }

    public synchronized List<User> users(int type) {
        List<User> list = new ArrayList<>();
        for (User user : users) {
            if (user.type == type) {
                list.add(user);
            }
        }
        return list;
    }

    public synchronized List<UnlockRecord> unlockRecords() {
        return new ArrayList<>(records);
    }

    public synchronized int config() {
        return config;
    }

    /** The lock's clock (set by command 51). */
    public synchronized Date clock() {
        return now();
    }

    public synchronized int firmwareTotal() {
        return firmwareTotal;
    }

    /** DATA of every command 83 since the last 80, as lower-case hex. */
    public synchronized List<String> firmwarePackets() {
        return new ArrayList<>(firmwarePackets);
    }

    public synchronized List<String> frames() {
        return new ArrayList<>(frames);
    }


    /** An admin with this password; bound = the binding was confirmed. Returns the auth (hex). */
    public synchronized String seedAdmin(String password, boolean bound) {
        adminPassword = password;
        dauth = new byte[8];
        random.nextBytes(dauth);
        this.bound = bound;
        return dauth();
    }

    public synchronized int seedPassword(String password) {
        return seedUser(TYPE_PASSWORD, 1, 10, password, PWD_PERMANENT, new byte[16]);
    }

    public synchronized int seedPeriodicPassword(String password, int weekMask, int startHour, int endHour) {
        byte[] slot = new byte[16];
        slot[0] = (byte) weekMask;
        slot[1] = (byte) startHour;
        slot[2] = (byte) endHour;
        return seedUser(TYPE_PASSWORD, 40, 45, password, PWD_PERIODIC, slot);
    }

    public synchronized int seedPhasedPassword(String password, Date start, Date end) {
        byte[] slot = new byte[16];
        putTime(slot, 4, start);
        putTime(slot, 10, end);
        return seedUser(TYPE_PASSWORD, 60, 65, password, PWD_PHASED, slot);
    }

    public synchronized int seedFingerprint() {
        return seedUser(TYPE_FINGERPRINT, 1, 100, null, 0, new byte[16]);
    }

    public synchronized int seedCard() {
        return seedUser(TYPE_CARD, 1, 100, null, 0, new byte[16]);
    }

    /** type/id: 00 app, 01 password, 02 fingerprint, 03 card (type2/id2 the second factor). */
    public synchronized void seedUnlockRecord(Date time, int type, int id, int type2, int id2) {
        records.add(new UnlockRecord(time, type, id, type2, id2));
    }

    public synchronized void setConfig(int bits) {
        config = bits;
    }

    private int seedUser(int type, int first, int last, String password, int pwdType, byte[] slot) {
        int id = freeId(type, first, last);
        if (id == 0) {
            throw new IllegalStateException("no free slot");
        }
        users.add(new User(type, id, password, pwdType, slot));
        return id;
    }

    private static void putTime(byte[] slot, int at, Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        slot[at] = (byte) c.get(Calendar.YEAR);
        slot[at + 1] = (byte) (c.get(Calendar.YEAR) >> 8);
        slot[at + 2] = (byte) (c.get(Calendar.MONTH) + 1);
        slot[at + 3] = (byte) c.get(Calendar.DAY_OF_MONTH);
        slot[at + 4] = (byte) c.get(Calendar.HOUR_OF_DAY);
        slot[at + 5] = (byte) c.get(Calendar.MINUTE);
    }
}
