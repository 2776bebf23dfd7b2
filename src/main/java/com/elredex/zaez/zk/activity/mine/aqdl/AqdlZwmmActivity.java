/*
 * Sets up or checks fingerprint login, with the mode taken from the "action" extra. At launch, and
 * on each tap of the image, it checks device support, generates an AES/CBC/PKCS7 key in the
 * Android Keystore that requires user authentication, and initialises an encrypt-mode cipher with
 * that key. It then hands the cipher to a FingerprintDialogFragment. onAuthenticated sets
 * isSuccess and either stores a "zwmm" marker under a uid-based key (type 0) or opens the main
 * screen (type 1). The save button appears only in type 0 and reports success only after isSuccess
 * is set.
 */
package com.elredex.zaez.zk.activity.mine.aqdl;

import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.MainActivity;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 指纹密码界面
 */
public class AqdlZwmmActivity extends BaseActivity {
    /**
     * Carries no annotation, but the binding class assigns it by id before onCreate uses it.
     */
    ImageView imageView;
    /**
     * Alias for our key in the Android Key Store
     */
    private static final String DEFAULT_KEY_NAME = "default_key";
    /**
     * Written by initKey and read by initCipher, so initCipher must run after initKey on the same
     * instance.
     */
    KeyStore keyStore;
    /**
     * Set to true only in onAuthenticated; the save button checks it.
     */
    private boolean isSuccess = false;

    /**
     * 0 sets up fingerprint login and 1 checks it; it defaults to 0 when the extra or the bundle
     * is absent.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.mine_aqdl_zwmm);
        setHeadText("指纹密码");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("action", 0);
        }
        getTe_function().setVisibility(View.VISIBLE);
        getTe_function().setText("保存");
        getTe_function().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSuccess) {
                    ShowCenterToastString("设置成功");
                    finish();
                } else {
                    ShowCenterToastString("未验证指纹");
                }
            }
        });
        // Check mode hides the save button after its listener is attached.
        if (type == 1) {
            getTe_function().setVisibility(View.GONE);
            getTe_function().setText("");
        }

        // Each tap repeats the support check, key generation and cipher setup, which opens another
        // dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (supportFingerprint()) {
                    initKey();
                    initCipher();
                }
            }
        });
        // Starts the same sequence once at launch, provided the device passes the support checks.
        if (supportFingerprint()) {
            initKey();
            initCipher();
        }
    }

    /**
     * 判断是否支持指纹解锁
     */
    public boolean supportFingerprint() {
        // FingerprintManager and the keystore parameters used here need API level 23 or higher.
        if (Build.VERSION.SDK_INT < 23) {
            Toast.makeText(this, "您的系统版本过低，不支持指纹功能", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            KeyguardManager mKeyManager = getSystemService(KeyguardManager.class);
            FingerprintManager mFpManager = getSystemService(FingerprintManager.class);
            // The checks run in order: hardware present, secure lock screen, at least one enrolled
            // fingerprint. The first one that fails shows its toast and returns false.
            if (mFpManager == null || !mFpManager.isHardwareDetected()) {
                Toast.makeText(this, "您的手机不支持指纹功能", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!mKeyManager.isKeyguardSecure()) {
                Toast.makeText(this, "您还未设置锁屏，请先设置锁屏并添加一个指纹", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!mFpManager.hasEnrolledFingerprints()) {
                Toast.makeText(this, "您至少需要在系统设置中添加一个指纹", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化秘钥
     */
    private void initKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // Loading with null takes no input stream, as the Android Keystore requires.
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
            // The key can encrypt and decrypt but only after the user authenticates. Each call
            // generates a new key under the same alias.
            keyGenerator.init(new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (Exception exc) {
            // Any keystore or generator failure is rethrown unchecked, so it ends the activity
            // with a crash.
            throw new RuntimeException(exc);
        }
    }


    /**
     * 初始化Cipher
     */
    private void initCipher() {
        try {
            // Reads back the key generated under the same alias; keystore entries take no password
            // here.
            SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME, null);
            Cipher cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // The transformation string must match the block mode and padding set when the key was
            // generated, or init fails.
            cipher.init(Cipher.ENCRYPT_MODE, key);

            showFingerPrintDialog(cipher);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 弹出指纹识别框
     */
    private void showFingerPrintDialog(Cipher cipher) {
        //弹出Dialog式的指纹弹窗
        FingerprintDialogFragment fragment = new FingerprintDialogFragment();
        // The prepared cipher goes to the dialog fragment, which is shown under the tag
        // "fingerprint".
        fragment.setCipher(cipher);
        fragment.show(getFragmentManager(), "fingerprint");
    }

    /**
     * Type 0 stores the "zwmm" marker under "aqdl_type_" plus the uid and closes; any other type
     * opens the main screen and closes.
     */
    public void onAuthenticated() {
        isSuccess = true;
        if (type == 0) {
            SharedPreferenceCommitString("aqdl_type_" + ConfigAll.getInstance().uid, "zwmm");
            finish();
        } else {
            StartActivity(MainActivity.class);
            finish();
        }
    }
}
