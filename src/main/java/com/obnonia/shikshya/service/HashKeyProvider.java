/*
 * Computes SMS-retriever hashes: getKeyHashes reads the package's signatures, passes each one with
 * the package name to hash, and collects the results that are not null. The only state is the
 * Context used for the package name and PackageManager. Nothing is cached, so each call repeats
 * the lookup and hashing.
 */
package com.obnonia.shikshya.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's SMS-retriever hash: for each signing certificate, SHA-256 of
 * "packageName signatureChars", first 9 bytes, Base64 without padding or wrapping, cut to 11
 * characters. An OTP SMS that ends with this hash can be read by the app without SMS permission.
 */
public class HashKeyProvider {

    private static final String TAG = HashKeyProvider.class.getSimpleName();
    private static final String HASH_TYPE = "SHA-256";
    /**
     * 9 bytes are 72 bits, which Base64 writes as exactly 12 characters with no padding;
     * NUM_BASE64_CHAR then keeps 11 of them.
     */
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    private final Context context;

    public HashKeyProvider(Context context) {
        this.context = context;
    }

    /** One hash per signature of this package; empty if the package info cannot be read. */
    public List<String> getKeyHashes() {
        // Never null: it stays empty when there are no signatures or every hash failed.
        List<String> hashes = new ArrayList<>();
        String packageName = context.getPackageName();
        for (Signature signature : getSignatures(packageName)) {
            String hash = hash(packageName, signature.toCharsString());
            if (hash != null) {
                hashes.add(hash);
            }
        }
        return hashes;
    }

    /**
     * The package's signatures as PackageManager.GET_SIGNATURES reports them: on a rotated key
     * this is the original signer, which is what the SMS-retriever hash pattern uses.
     */
    @SuppressWarnings("deprecation")
    private Signature[] getSignatures(String packageName) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // PackageInfo.signatures can be null, so an empty array keeps the loop in getKeyHashes
            // from throwing.
            return info.signatures == null ? new Signature[0] : info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            // Logged rather than thrown, so the caller just gets an empty list.
            Log.e(TAG, "Unable to find package to obtain hash.", e);
            return new Signature[0];
        }
    }

    static String hash(String packageName, String signature) {
        // The single space between package name and signature is part of the hashed text; changing
        // it changes every hash.
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_TYPE);
            // UTF-8 fixes the byte form of the text so the result does not depend on the device's
            // default charset.
            messageDigest.update(appInfo.getBytes(Charset.forName("UTF-8")));
            // Keeps the first 9 of the 32 bytes that SHA-256 produces.
            byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, NUM_HASHED_BYTES);
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            // Drops the twelfth Base64 character, leaving 11.
            return base64Hash.substring(0, NUM_BASE64_CHAR);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash: NoSuchAlgorithm", e);
            return null;
        }
    }
}
