/*
 * Walks a raw BLE scan record structure by structure, collecting the UUIDs of every service-UUID
 * structure into one list and skipping every other type. parseFromBytes does the walk and hands
 * each UUID structure to addUuids with the UUID width of its type; the result keeps the list for
 * getServiceUuids. Partial and complete lists are treated alike.
 */
package library.signal.ble_utils;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads the advertised service UUIDs out of a raw scan record (a run of length, type, data
 * structures; a zero length ends it). Android's own ScanRecord.parseFromBytes is hidden.
 */
public class ScanRecordUtil {
    /**
     * Advertising data type codes, in pairs of partial and complete lists for each UUID width.
     */
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL = 0x02;
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE = 0x03;
    private static final int DATA_TYPE_SERVICE_UUIDS_32_BIT_PARTIAL = 0x04;
    private static final int DATA_TYPE_SERVICE_UUIDS_32_BIT_COMPLETE = 0x05;
    private static final int DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL = 0x06;
    private static final int DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE = 0x07;
    /**
     * 16 and 32 bit UUIDs are shorthands of 0000xxxx-0000-1000-8000-00805f9b34fb.
     */
    private static final long BASE_UUID_LSB = 0x800000805f9b34fbL;

    /**
     * UUIDs in the order they appear in the record, across all UUID structures.
     */
    private final List<ParcelUuid> serviceUuids;

    private ScanRecordUtil(List<ParcelUuid> serviceUuids) {
        this.serviceUuids = serviceUuids;
    }

    /**
     * Null when there is no record or a structure runs past its end.
     */
    public static ScanRecordUtil parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        List<ParcelUuid> uuids = new ArrayList<>();
        int pos = 0;
        while (pos < scanRecord.length) {
            // Masking with 0xff reads the length byte as 0 to 255; a byte of 0x80 would otherwise
            // be -128.
            int length = scanRecord[pos++] & 0xff;
            if (length == 0) {
                break;
            }
            // The length counts the type byte and the data, so the structure covers pos to pos +
            // length - 1; a record cut short drops every UUID already found.
            if (pos + length > scanRecord.length) {
                return null;
            }
            int type = scanRecord[pos] & 0xff;
            int dataStart = pos + 1;
            // Data length leaves out the type byte the length includes.
            int dataLength = length - 1;
            switch (type) {
                case DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL:
                case DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE:
                    addUuids(scanRecord, dataStart, dataLength, 2, uuids);
                    break;
                case DATA_TYPE_SERVICE_UUIDS_32_BIT_PARTIAL:
                case DATA_TYPE_SERVICE_UUIDS_32_BIT_COMPLETE:
                    addUuids(scanRecord, dataStart, dataLength, 4, uuids);
                    break;
                case DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL:
                case DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE:
                    addUuids(scanRecord, dataStart, dataLength, 16, uuids);
                    break;
                default:
                    break;
            }
            // Moves past the type byte and data to the next length byte.
            pos += length;
        }
        return new ScanRecordUtil(uuids);
    }

    /**
     * Each UUID is little-endian in the record.
     */
    private static void addUuids(byte[] record, int start, int length, int uuidLength, List<ParcelUuid> out) {
        // Steps one UUID at a time and ignores leftover bytes too few for a whole UUID; 5 data
        // bytes of 16-bit UUIDs give two UUIDs and skip the last byte.
        for (int at = start; at + uuidLength <= start + length; at += uuidLength) {
            if (uuidLength == 16) {
                long lsb = 0;
                long msb = 0;
                // Going from index 7 down while shifting left puts the last byte of each half in
                // the top position, reversing the little-endian order; the first 8 bytes form the
                // low half, the next 8 the high half.
                for (int i = 7; i >= 0; i--) {
                    lsb = (lsb << 8) | (record[at + i] & 0xff);
                    msb = (msb << 8) | (record[at + 8 + i] & 0xff);
                }
                out.add(new ParcelUuid(new UUID(msb, lsb)));
            } else {
                long shortUuid = 0;
                for (int i = uuidLength - 1; i >= 0; i--) {
                    shortUuid = (shortUuid << 8) | (record[at + i] & 0xff);
                }
                // The short value goes into bits 32 to 63 of the high half; bytes 0x0d 0x18 give
                // 0x180d and the UUID 0000180d-0000-1000-8000-00805f9b34fb.
                out.add(new ParcelUuid(new UUID((shortUuid << 32) | 0x1000L, BASE_UUID_LSB)));
            }
        }
    }

    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }
}
