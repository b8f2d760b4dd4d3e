/*
 * Builds a version-4 media channel key. Fields are first formatted to fixed width, then an
 * HMAC-SHA1 signature is computed over them with the app certificate using DynamicKeyUtil, and
 * finally the version, hex signature and the plain fields are concatenated. The channel name and
 * uid go only into the signature, not into the returned key.
 */
package com.zalsaro.indin.third.voice.dynamickeyutil;

import java.io.ByteArrayOutputStream;

/**
 * Agora dynamic key, version 4: "004" + hex HMAC-SHA1 signature + appId + ts + random + expiredTs.
 */
public class DynamicKey4 {
    private static final String VERSION = "004";
    private static final String MEDIA_CHANNEL_SERVICE = "ACS";

    public static String generateMediaChannelKey(String appId, String appCertificate, String channelName, int unixTs,
                                                 int randomInt, long uid, int expiredTs) throws Exception {
        // The media-channel service string is the first field signed.
        return generateDynamicKey(appId, appCertificate, channelName, unixTs, randomInt, uid, expiredTs, MEDIA_CHANNEL_SERVICE);
    }

    private static String generateDynamicKey(String appId, String appCertificate, String channelName, int unixTs,
                                             int randomInt, long uid, int expiredTs, String serviceType) throws Exception {
        // Fixed-width fields: ts, uid and expiredTs as 10 decimal digits, random as 8 hex digits, uid as unsigned 32 bits.
        String unixTsStr = String.format("%010d", unixTs);
        String randomIntStr = String.format("%08x", randomInt);
        // Masking reads uid as unsigned 32 bits, so a uid of -1 formats as 4294967295. A random of
        // 255 gives "000000ff", and a ts of 5 gives "0000000005".
        String uidStr = String.format("%010d", uid & 0xFFFFFFFFL);
        String expiredTsStr = String.format("%010d", expiredTs);
        String signature = generateSignature(appCertificate, serviceType, appId, unixTsStr, randomIntStr, channelName, uidStr, expiredTsStr);
        // The order of fields passed to generateSignature is the order their bytes are
        // concatenated before hashing.
        return VERSION + signature + appId + unixTsStr + randomIntStr + expiredTsStr;
    }

    private static String generateSignature(String appCertificate, String... fields) throws Exception {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (String field : fields) {
            content.write(field.getBytes());
        }
        return DynamicKeyUtil.bytesToHex(DynamicKeyUtil.encodeHMAC(appCertificate, content.toByteArray()));
    }
}
