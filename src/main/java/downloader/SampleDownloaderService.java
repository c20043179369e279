/*
 * Supplies the expansion-file downloader with its licensing public key, a salt and the alarm
 * receiver class to use.
 */
package downloader;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

import java.security.SecureRandom;

public class SampleDownloaderService extends DownloaderService {
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

    /**
     * Filled with 20 random bytes once, when the class loads, so the salt stays fixed within one
     * process but differs from one launch to the next.
     */
    private static final byte[] SALT = new byte[20];

    //起動ごとにランダムなソルトを生成する
    static {
        SecureRandom rand = new SecureRandom();
        rand.nextBytes(SALT);
    }

    @Override
    public String getPublicKey() {

        return BASE64_PUBLIC_KEY;
    }

    @Override
    public byte[] getSALT() {

        return SALT;
    }

    @Override
    public String getAlarmReceiverClassName() {

        return SampleAlarmReceiver.class.getName();
    }
}
