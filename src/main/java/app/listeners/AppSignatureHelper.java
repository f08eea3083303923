package app.listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's SMS Retriever hashes, which the server puts at the end of its code SMS so that Play
 * services hands that SMS to this app.
 */
public class AppSignatureHelper extends ContextWrapper {

    public AppSignatureHelper(Context context) {
        super(context);
    }

    /**
     * One 11-character hash for each signing certificate of the app's package.
     */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                hashes.add(hash(packageName, signature.toCharsString()));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.e("AppSignatureHelper", "No app hash: " + e);
        }
        return hashes;
    }

    /**
     * SHA-256 of "<package> <certificate as hex>", its first 9 bytes in base64, cut to 11 characters.
     */
    private static String hash(String packageName, String certificate) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] sha = digest.digest((packageName + " " + certificate).getBytes(StandardCharsets.UTF_8));
        String base64 = Base64.encodeToString(Arrays.copyOfRange(sha, 0, 9), Base64.NO_PADDING | Base64.NO_WRAP);
        return base64.substring(0, 11);
    }
}
