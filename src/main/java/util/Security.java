/*
 * Checks a purchase's signature. verifyPurchase rejects empty input, then turns the Base64 X.509
 * text into an RSA public key. verify then decodes the Base64 signature and checks it against the
 * UTF-8 bytes of the signed data with SHA1withRSA. An unreadable key is reported as an
 * IOException, a bad or non-matching signature as false, and a missing algorithm as a
 * RuntimeException.
 */
package util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase was signed by the holder of the app's key.
 */
public class Security {
    private static final String TAG = "IABUtil/Security";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * True when signature is the RSA (SHA1withRSA) signature of signedData under the X.509 public key
     * given in Base64; false on missing data or a signature that does not match.
     * @throws IOException when the key cannot be read.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // A null or empty argument returns false before the key is read, so an empty key never
        // reaches the key factory and never throws.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        // Key errors leave here as IOException and go to the caller; only signature problems are
        // turned into false.
        PublicKey key = generatePublicKey(base64PublicKey);
        return verify(key, signedData, signature);
    }

    /**
     * Reads an X.509 public key given in Base64.
     * @throws IOException when the key is not valid.
     */
    private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Bad Base64 here raises IllegalArgumentException, which is caught below together with
            // a key spec the factory cannot read, so both end as IOException.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // RSA is always there
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            String message = "Invalid key specification: " + e;
            Log.w(TAG, message);
            throw new IOException(message);
        }
    }

    /**
     * True when signature (Base64) is the signature of signedData under publicKey.
     */
    private static boolean verify(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // Unlike the key, a signature that is not Base64 is not an error; it only fails the
            // check.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Base64 decoding failed.");
            return false;
        }
        try {
            Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
            signatureAlgorithm.initVerify(publicKey);
            // The data is checked as UTF-8 bytes, so the signer must have used the same encoding,
            // or a non-ASCII payload will not match.
            signatureAlgorithm.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Log.w(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            // SHA1withRSA is always there
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            // An unusable key, like a failed verify call, falls through to return false rather
            // than throwing.
            Log.w(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            Log.w(TAG, "Signature exception.");
        }
        return false;
    }
}
