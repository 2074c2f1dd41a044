/*
 * Checks the SDK's on-device storage through its DAOs and its preference helper, using the
 * Robolectric application's database and preferences. Passwords are written already encrypted by
 * the encrypted helper, in the SDK's format, so the assertions show that the DAOs decrypt on read.
 * A value that is not valid ciphertext comes back as stored. The last test installs a certificate
 * into the package info and checks the fingerprint that BaseChannel.getCode derives from it.
 */
package com.zw.fuse.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.zw.fuse.base.BaseChannel;
import com.zw.fuse.conts.Config;

import org.cocos2dx.javascript.SharedPreferencesUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the SDK keeps on the device: the saved login, the account list, the task records, the
 * preferences, and the signing fingerprint it reads from the package.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {
    /**
     * Robolectric gives each test a fresh application, so rows written in one test do not reach
     * the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A password as the SDK stores it: AES/ECB/PKCS5Padding under Config.AESKEY, in Base64. */
    private static String encrypted(String password) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The UTF-8 bytes of Config.AESKEY are cut or zero-padded to exactly 16 bytes, giving an
        // AES-128 key. For example, a 10-byte key gets six zero bytes appended.
        byte[] key = Arrays.copyOf(Config.AESKEY.getBytes(StandardCharsets.UTF_8), 16);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // With PKCS5 padding, the 8-byte "secret-1" pads to one 16-byte block, which Base64 turns
        // into 24 characters.
        return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void savedLoginComesBackDecryptedAndIsDeleted() throws Exception {
        UserDao dao = new UserDao(app);
        // init must run before query. On an empty table, query returns a User whose account and
        // password are null, not a null User.
        dao.init();
        UserDao.User empty = dao.query();
        assertNull(empty.account);
        assertNull(empty.password);

        // insert takes the password already encrypted, and query hands it back decrypted.
        dao.insert("player1", encrypted("secret-1"));
        UserDao.User user = dao.query();
        assertEquals("player1", user.account);
        assertEquals("secret-1", user.password);

        dao.delete();
        assertNull(dao.query().account);
    }

    @Test
    public void accountListIsQueriedUpdatedAndDeletedByNameAndTime() throws Exception {
        UserListDao dao = new UserListDao(app);
        dao.insert("alice", encrypted("a-pass"), "1700000001");
        // bob's password is plain text. The query below shows it comes back unchanged, because it
        // cannot be decrypted.
        dao.insert("bob", "not-encrypted", "1700000002");
        dao.insert("carol", encrypted("c-pass"), "1700000003");

        UserListDao.User alice = dao.query("alice");
        assertEquals("a-pass", alice.password);
        // The time is inserted as a string and read back as a number.
        assertEquals(1700000001, alice.time);
        assertEquals("not-encrypted", dao.query("bob").password);

        dao.update("alice", encrypted("a-new"), "1700000009");
        assertEquals("a-new", dao.query("alice").password);
        assertEquals(1700000009, dao.query("alice").time);

        dao.delete("bob");
        // bob goes by name and carol by her time value, which leaves only alice. Querying a
        // missing name gives a User with a null account.
        dao.deleteByTime("1700000003");
        List<UserListDao.User> all = dao.query();
        assertEquals(1, all.size());
        assertEquals("alice", all.get(0).account);
        assertNull(dao.query("bob").account);
    }

    @Test
    public void taskRecordsKeepRepeatedKeysAsRowsUntilTheKeyIsDeleted() {
        GamePointDao dao = new GamePointDao(app);
        // Repeated keys are kept as separate rows in insert order. Each row gets a time in
        // yyyy-MM-dd HH:mm:ss form.
        dao.insert("level", "1");
        dao.insert("level", "2");
        dao.insert("gold", "50");

        List<String> rows = new ArrayList<>();
        for (GamePointDao.TaskInfo info : dao.query()) {
            assertTrue(info.getTime(), info.getTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            rows.add(info.getKey() + "=" + info.getValue());
        }
        assertEquals(Arrays.asList("level=1", "level=2", "gold=50"), rows);

        // Deleting by key removes every row with that key, so both level rows go.
        dao.delete("level");
        assertEquals(1, dao.query().size());
        assertEquals("gold", dao.query().get(0).getKey());
    }

    @Test
    public void preferencesGiveDefaultsBeforeInitAndStoredValuesAfter() throws Exception {
        // As in a process where GameApplication has not run yet.
        Field sp = SharedPreferencesUtil.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, null);
        assertFalse(SharedPreferencesUtil.getBoolean(Config.SP_TIP));
        assertEquals(0, SharedPreferencesUtil.getLongSP(Config.STARTTIMESP));
        assertEquals("", SharedPreferencesUtil.getStringSP(Config.NIANYUERI));

        SharedPreferencesUtil.init(app, Config.SP_NAME);
        SharedPreferencesUtil.putBoolean(Config.SP_TIP, true);
        SharedPreferencesUtil.putLongSP(Config.STARTTIMESP, 1700000000123L);
        SharedPreferencesUtil.putStringSP(Config.NIANYUERI, "2026-12-16");
        // setObject and getObject round-trip a list by key. A key that was never stored gives
        // null.
        SharedPreferencesUtil.setObject(Config.SP_USERINFO, new ArrayList<>(Arrays.asList("alice", "bob")));
        assertTrue(SharedPreferencesUtil.getBoolean(Config.SP_TIP));
        assertEquals(1700000000123L, SharedPreferencesUtil.getLongSP(Config.STARTTIMESP));
        assertEquals("2026-12-16", SharedPreferencesUtil.getStringSP(Config.NIANYUERI));
        assertEquals(Arrays.asList("alice", "bob"), SharedPreferencesUtil.getObject(Config.SP_USERINFO, ArrayList.class));
        assertNull(SharedPreferencesUtil.getObject("missing", ArrayList.class));
    }

    @Test
    public void signingFingerprintIsTheCertificateSha1InColonHex() {
        // With no signature installed on the package, the fingerprint is the empty string.
        assertEquals("", BaseChannel.getCode(app));

        // An EC certificate made with keytool; keytool -printcert gives the SHA1 below.
        byte[] cert = Base64.getDecoder().decode("MIIBNzCB3qADAgECAgkAqLFFbNVGn0gwCgYIKoZIzj0EAwIwDzENMAsGA1UEAxMEVGVzdDAgFw0yNjEy"
                + "MTYwMzQ5MDdaGA8yMTI2MTEyMjAzNDkwN1owDzENMAsGA1UEAxMEVGVzdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABMxqECX07LDIYXtE"
                + "AVvXRIPTM5GPtcOn0QNvTwwKQVA8c4TUT0kMkZ2zeGq2JVXPHEZwyz53Ca5ADr166F8UWwajITAfMB0GA1UdDgQWBBRR0vhG5DkCMtReZq2l"
                + "zzkleC+ttjAKBggqhkjOPQQDAgNIADBFAiBp2GR/p84sq/hJVL3gfXeDWox4gNMwQLB+w7Ndp3eSfwIhAK1Yvp7OcoRa1xutC9lM9yWAvIng"
                + "ZQhm8M7ZniA0ydnE");
        // Installs the certificate as the package's only signature. The expected value is the
        // SHA-1 of the certificate bytes, written as 20 uppercase hex pairs joined by colons.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(cert)};
        assertEquals("17:E7:D5:70:B6:5A:7C:B2:3F:26:70:4B:1E:4E:7F:A1:C3:FA:74:55", BaseChannel.getCode(app));
    }
}
