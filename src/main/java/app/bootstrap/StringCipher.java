/*
 * Decrypts an embedded table of hex-encoded DES ciphertexts on demand and returns plaintext
 * strings by index. decryptEntry picks an entry and a fixed key string. decryptString hex-decodes
 * the entry and hands it to desDecrypt, which builds an 8-byte key with makeDesKey and runs a DES
 * cipher in decrypt mode. Nothing is cached, so each call decrypts again, and any crypto failure
 * reaches the caller as a checked exception.
 */
package app.bootstrap;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class StringCipher {
    /**
     * Each entry must hex-decode to a whole number of 8-byte DES blocks, which means a length that
     * is a multiple of 16 hex characters; entry 8 (16 characters) gives one block and entry 77 (80
     * characters) gives five. Callers address entries by position, so inserting or removing an
     * entry shifts every later index, including the 0 and 80 used by ScriptBridge and
     * PurchaseResultHandler. Entries 16 and 27 hold the same ciphertext, so they decrypt to the
     * same text.
     */
    private static final String[] encryptedStrings = new String[]{
            /*code 0*/
            "b14342da635390e4b95bcf33d8ae4b85887552c54cdd7e7086d4f636927dd66d",

            /*code 1*/
            "4b9782c10a47dbb5c86040d102e9efc2d609cd57e597fdf9",

            /*code 2*/
            "d68c07ceb7de43ff03c5849508ccaa82",

            /*code 3*/
            "488d5ae2cbb5f2a2127931771516a164",

            /*code 4*/
            "793239553d7634ae017a5e1113c250a6",

            /*code 5*/
            "82f06f078740fdae2e06df62f3849319c16abb6533b212a3",

            /*code 6*/
            "14f4fe3b03b3f08ce1b69b6efa536494",

            /*code 7*/
            "c2ef4627180cfb92c16eea45150b7c42c16abb6533b212a3",

            /*code 8*/
            "079807650e436708",

            /*code 9*/
            "8dcb38762a0835e3",

            /*code 10*/
            "301e6bf762bf8779",

            /*code 11*/
            "7908678849488d6d",

            /*code 12*/
            "fcd5164d2f211fc5",

            /*code 13*/
            "bf1a99e010246217d609cd57e597fdf9",

            /*code 14*/
            "74b5040a936f0737",

            /*code 15*/
            "7736e3614db9e9fd1b5b55bfae5c9382686bbde74f3bdc2e",

            /*code 16*/
            "6df3252c3d3fff59c16abb6533b212a3",

            /*code 17*/
            "8db5568e626b69b484c5f55802962a06dde345bdb6782f61",

            /*code 18*/
            "8e77ecd4d27df2dbc4eae5cce69910df",

            /*code 19*/
            "f3058c5b93d760b0cb733af33fdb5c55c16abb6533b212a3",

            /*code 20*/
            "768a9aff210eabf55016ab2af4789f69",

            /*code 21*/
            "6eaeeb8070d6917e6e70eef0194dfe63c16abb6533b212a3",

            /*code 22*/
            "17322454b0f317c51fc329ecacb4752c",

            /*code 23*/
            "2bdecca637a0a35481867dcee2123ec2ec06460ad8fdf69e",

            /*code 24*/
            "2bdecca637a0a35481867dcee2123ec28855a0fe1fe97c5d",

            /*code 25*/
            "3c03ca37191bc9ad",

            /*code 26*/
            "d104aeccd0711e89acede22b0076b86923f746163320c54d",

            /*code 27*/
            "6df3252c3d3fff59c16abb6533b212a3",

            /*code 28*/
            "989f63d4a15a1f64",

            /*code 29*/
            "3a5c4609863908335991267966163626655ab5d56373b2bc",

            /*code 30*/
            "278144a5f99fa717",

            /*code 31*/
            "05d5b26fd85bd32c",

            /*code 32*/
            "d1ef70a8afa7d701",

            /*code 33*/
            "4adaca869a5040fc",

            /*code 34*/
            "8f422f63bd5fc952",

            /*code 35*/
            "27be1887b4c63bf3",

            /*code 36*/
            "be713311cdd991aec16abb6533b212a3",

            /*code 37*/
            "f7b23c73d06a198fc16abb6533b212a3",

            /*code 38*/
            "f8df505be3e28485",

            /*code 39*/
            "6077be30eec53112",

            /*code 40*/
            "413417b82c77447d",

            /*code 41*/
            "e2b47502e134df7d241e82c489068a0b",

            /*code 42*/
            "b25bcc368ad7f43ec16abb6533b212a3",

            /*code 43*/
            "027b124712adddfa",

            /*code 44*/
            "4edf2a6342319bbb",

            /*code 45*/
            "7dd4ed500029595e",

            /*code 46*/
            "cdafd93eba1f7da1",

            /*code 47*/
            "8d724dfbb4ae73d8e81b40129817290b",

            /*code 48*/
            "ab254702fc214bb1167fb6abe3578bca",

            /*code 49*/
            "bc7aeb91e2c49bcc",

            /*code 50*/
            "4079173d5de72972c16abb6533b212a3",

            /*code 51*/
            "6bda132b988af9bcc16abb6533b212a3",

            /*code 52*/
            "d25279914e1ec53547390e80d0b3ea4a",

            /*code 53*/
            "a4e259fda16e4928d609cd57e597fdf9",

            /*code 54*/
            "ff9af95fd75af69061603c4b4445b9c7",

            /*code 55*/
            "64df8ed962498877",

            /*code 56*/
            "570de7e3196820f7c16abb6533b212a3",

            /*code 57*/
            "b2a04e9c73a0be56",

            /*code 58*/
            "75aa596eb7b9ed11c16abb6533b212a3",

            /*code 59*/
            "9077948782622606dde345bdb6782f61",

            /*code 60*/
            "f040593da860e4f444058058f0ed1e6d",

            /*code 61*/
            "73057b4a3f6202b9af7740f90d18e179",

            /*code 62*/
            "dcb664bdb70f18c6138c654d3cabe362",

            /*code 63*/
            "cdbc1e84f9d2037c",

            /*code 64*/
            "c2addba92548a8c9",

            /*code 65*/
            "04097ce65f983dd9",

            /*code 66*/
            "5939d4e25ede8ffd",

            /*code 67*/
            "39f367311885eae5",

            /*code 68*/
            "da723916e7f1f559",

            /*code 69*/
            "ca8f3b3e0cd6c0d4",

            /*code 70*/
            "783cf256d3ec5aabd609cd57e597fdf9",

            /*code 71*/
            "6f8143663e0cf1d0c16abb6533b212a3",

            /*code 72*/
            "55f0b38cccba3dd0",

            /*code 73*/
            "346e953184212bccf1ab354d1c8adc2e",

            /*code 74*/
            "71cb233333395acceb0d7700d2f64834",

            /*code 75*/
            "71cb233333395accc465326770fd89fa",

            /*code 76*/
            "71cb233333395acc12e48b2eabfa4e90b4df9e9b40b4ff90",

            /*code 77*/
            "04d3af7c7f8389e641c6a5d850d5b78b6e46440cf5df95e28135bc9c2a212ad0c16abb6533b212a3",

            /*code 78*/
            "04d3af7c7f8389e6edf8cb94857b67731b1e9fb40e9098d80647003c6da19cdf",

            /*code 79*/
            "af02c00b45af025f37997125ef5d67bc3df84497e1f48eee",

            /*code 80*/
            "af02c00b45af025feb2eb273779a78f69ae44b202259bd98c16abb6533b212a3",

            /*code 81*/
            "4b067a65abac85d92d155363d00ff290a0cf9a5f22d00f6baac5367bd112e181",
    };


    /**
     * Hex-decodes str1 into ciphertext and decrypts it with key string str2. The result is built
     * with the platform default charset (UTF-8 on Android), so the plaintext bytes must be valid
     * in that charset to read back correctly.
     */
    public static String decryptString(String str1,
                                       String str2) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String str = new String(desDecrypt(hexToBytes(str1), str2));
        return str;
    }

    /**
     * The key string becomes bytes through the default charset, and makeDesKey then trims or pads
     * them to 8 bytes. The bare "DES" name takes the provider's default mode and padding, usually
     * ECB with PKCS5 padding. Under those defaults, input whose length is not a multiple of 8
     * fails with IllegalBlockSizeException, and a wrong key or damaged data usually fails with
     * BadPaddingException.
     */
    public static byte[] desDecrypt(byte[] paramArrayOfByte, String paramString) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Cipher objects are not thread-safe, and creating one per call means the GL thread and
        // other callers never share cipher state.
        Cipher localCipher = Cipher.getInstance("DES");
        localCipher.init(Cipher.DECRYPT_MODE, makeDesKey(paramString.getBytes()));
        return localCipher.doFinal(paramArrayOfByte);
    }

    /**
     * The index must be in 0..81; any other value throws ArrayIndexOutOfBoundsException before
     * decryption starts. Every entry uses the same fixed 16-character ASCII key string, and only
     * its first 8 bytes reach the DES key.
     */
    public static String decryptEntry(int paramInt) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return decryptString(
                encryptedStrings[paramInt],
                "reA*sdf&J#MKSKL@");
    }

    // Uses at most the first 8 bytes of the key material
    public static Key makeDesKey(byte[] paramArrayOfByte) {
        // Shorter key material is zero-filled because a new byte array starts as zeros; a 5-byte
        // input fills tmp[0..4] and leaves tmp[5..7] at 0.
        byte[] tmp = new byte[8];
        int i = 0;

        // The copy stops at whichever limit comes first: the end of the input or 8 bytes.
        while ((i < paramArrayOfByte.length) && (i < 8)) {
            tmp[i] = paramArrayOfByte[i];
            i++;
        }
        return new SecretKeySpec(tmp, "DES");
    }


    /**
     * Reads the string two characters at a time as base-16 pairs. The input must have even length
     * and contain only hex digits; otherwise the last two-character slice runs past the end and
     * throws, or parseInt throws NumberFormatException.
     */
    public static byte[] hexToBytes(String paramString) {

        // Hex digits are ASCII, so each character becomes one byte and byte offsets match
        // character positions.
        byte[] tmp = paramString.getBytes();

        int i = tmp.length;
        // The result holds one byte per pair; for example, 16 characters give 8 bytes.
        byte[] result = new byte[i / 2];

        int j = 0;

        while (j < i) {

            int k = Integer.parseInt(new String(tmp, j, 2), 16);

            // Values 128..255 wrap on the byte cast but keep the same bit pattern: "c1" parses to
            // 193 and is stored as -63.
            result[(j / 2)] = (byte) k;
            j += 2;
        }

        return result;
    }
}
