/*
 * Shows a fingerprint prompt for AqdlZwmmActivity. setCipher must be called before the dialog
 * resumes, because onResume wraps the cipher in a CryptoObject for
 * FingerprintManager.authenticate. Listening starts on every resume with a fresh
 * CancellationSignal and stops on pause. Help and failure text goes to teMessage. The host must be
 * AqdlZwmmActivity, because success casts getActivity() to it.
 */
package com.elredex.zaez.zk.activity.mine.aqdl;

import android.app.DialogFragment;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elredex.zaez.zk.R;

import javax.crypto.Cipher;

/**
 * 指纹验证弹窗：listens for a finger with the cipher of AqdlZwmmActivity while it shows. A match
 * calls AqdlZwmmActivity.onAuthenticated() and closes the dialog; otherwise it shows the reason.
 */
public class FingerprintDialogFragment extends DialogFragment {
    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;
    private Cipher cipher;
    private TextView teMessage;
    /**
     * Set when the dialog stops listening itself, so the cancel error that follows is not shown.
     */
    private boolean isSelfCancelled;

    public void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FingerprintManager and getSystemService(Class) both need API 23.
        fingerprintManager = getActivity().getSystemService(FingerprintManager.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fingerprint_dialog, container, false);
        teMessage = view.findViewById(R.id.teMessage);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isSelfCancelled = false;
        // A cancelled signal cannot be reused, so each resume makes a new one.
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), cancellationSignal, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // Suppresses the cancel error that follows onPause's own cancel.
                        if (!isSelfCancelled) {
                            teMessage.setText(errString);
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                        teMessage.setText(helpString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        ((AqdlZwmmActivity) getActivity()).onAuthenticated();
                        dismiss();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // A finger that does not match leaves the dialog listening; only the text
                        // changes.
                        teMessage.setText("指纹验证失败，请再试一次");
                    }
                }, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cancellationSignal != null) {
            // The flag is set before cancel, so the error that cancel produces is ignored.
            isSelfCancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
